package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.DEFAULT_NOTICE_STATE
import by.melvono.blemodule.models.NoticeState
import by.melvono.blemodule.models.getNoticeState
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

private object NoticeStateGetter : (BluetoothGattCharacteristic) -> NoticeState {

    /**
     * The first byte is read as a boolean; a null from getNoticeState is replaced by
     * DEFAULT_NOTICE_STATE.
     */
    override fun invoke(it: BluetoothGattCharacteristic): NoticeState =
        it.getBooleanValue(FORMAT_UINT8, 0)
            .getNoticeState()
            ?: DEFAULT_NOTICE_STATE
}
