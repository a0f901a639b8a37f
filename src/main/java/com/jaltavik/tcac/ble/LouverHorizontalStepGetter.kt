/*
 * Turns the first unsigned byte (0 to 255) into a LouverHorizontalStep via getInstance, which gets
 * null if the value has no first byte.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.LouverHorizontalStep

private object LouverHorizontalStepGetter : (BluetoothGattCharacteristic) -> LouverHorizontalStep {

    override fun invoke(it: BluetoothGattCharacteristic): LouverHorizontalStep =
            LouverHorizontalStep.getInstance(
                it.getIntValue(FORMAT_UINT8, 0)
            )
}
