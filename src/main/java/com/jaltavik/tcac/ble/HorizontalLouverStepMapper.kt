/*
 * Converts the first byte, read as an unsigned value 0..255, into a LouverHorizontalStep through
 * its companion getInstance; no default is applied here.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.LouverHorizontalStep

object HorizontalLouverStepMapper : (BluetoothGattCharacteristic) -> LouverHorizontalStep {
    override fun invoke(tx: BluetoothGattCharacteristic): LouverHorizontalStep =
        tx.getIntValue(FORMAT_UINT8, 0).let(LouverHorizontalStep.Companion::getInstance)
}
