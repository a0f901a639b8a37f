/*
 * Turns the first unsigned byte of a characteristic into a vertical louver step.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8

import by.melvono.blemodule.models.LouverVerticalStep

internal object VerticalLouverStepReader :
    (BluetoothGattCharacteristic) -> LouverVerticalStep {

    /**
     * FORMAT_UINT8 makes a byte of 0xFF arrive as 255, not -1; getInstance alone decides the step.
     */
    override fun invoke(it: BluetoothGattCharacteristic): LouverVerticalStep =
        LouverVerticalStep.getInstance(it.getIntValue(FORMAT_UINT8, 0))
}
