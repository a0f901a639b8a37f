/*
 * Passes the first unsigned byte, or null when the value has no byte 0, to
 * LouverPosition.getInstance and returns its result.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.LouverPosition

private object LouverPositionGetter : (BluetoothGattCharacteristic) -> LouverPosition {

    override fun invoke(it: BluetoothGattCharacteristic): LouverPosition =
            LouverPosition.getInstance(
                it.getIntValue(FORMAT_UINT8, 0)
            )
}
