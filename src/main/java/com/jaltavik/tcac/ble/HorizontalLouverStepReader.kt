/*
 * Maps the first byte of a characteristic to a LouverHorizontalStep; any later bytes are ignored.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.LouverHorizontalStep

object HorizontalLouverStepReader: (BluetoothGattCharacteristic) -> LouverHorizontalStep {
    override fun invoke(it: BluetoothGattCharacteristic): LouverHorizontalStep {
        // Unsigned read: a byte of 0xFF yields 255, not -1.
        val formatType = BluetoothGattCharacteristic.FORMAT_UINT8
        return LouverHorizontalStep.getInstance(it.getIntValue(formatType, 0))
    }
}
