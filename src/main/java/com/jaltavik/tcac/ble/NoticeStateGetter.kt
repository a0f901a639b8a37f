/*
 * Reads byte 0 as a boolean via the getBooleanValue extension, maps it with getNoticeState, and
 * falls back to DEFAULT_NOTICE_STATE when the mapping yields null, giving a non-null NoticeState.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.DEFAULT_NOTICE_STATE
import by.melvono.blemodule.models.NoticeState
import by.melvono.blemodule.models.getNoticeState
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

internal object NoticeStateGetter : (BluetoothGattCharacteristic) -> NoticeState {

    override fun invoke(it: BluetoothGattCharacteristic): NoticeState =
        getNoticeState(it.getBooleanValue(FORMAT_UINT8, 0))
            ?: DEFAULT_NOTICE_STATE
}
