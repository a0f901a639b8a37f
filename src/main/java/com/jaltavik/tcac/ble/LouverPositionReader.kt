/*
 * Maps a characteristic's first byte to a LouverPosition through LouverPosition.getInstance; any
 * later bytes are ignored.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.LouverPosition

object LouverPositionReader: (BluetoothGattCharacteristic) -> LouverPosition {
    override fun invoke(it: BluetoothGattCharacteristic): LouverPosition {
        // Unsigned read, so getInstance receives a code from 0 to 255.
        val formatType = BluetoothGattCharacteristic.FORMAT_UINT8
        return LouverPosition.getInstance(it.getIntValue(formatType, 0))
    }
}
