/*
 * Maps the value at offset 0, read through getBooleanValue with FORMAT_UINT8, to a NoticeState via
 * getNoticeState, returning DEFAULT_NOTICE_STATE when that lookup gives null, so the result is
 * never null.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.DEFAULT_NOTICE_STATE
import by.melvono.blemodule.models.NoticeState
import by.melvono.blemodule.models.getNoticeState
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

object NoticeStateMapper : (BluetoothGattCharacteristic) -> NoticeState {
    override fun invoke(tx: BluetoothGattCharacteristic): NoticeState =
        tx.getBooleanValue(FORMAT_UINT8, 0).let(::getNoticeState) ?: DEFAULT_NOTICE_STATE
}
