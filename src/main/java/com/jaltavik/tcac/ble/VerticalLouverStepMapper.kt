/*
 * Turns the first byte, read unsigned, into a LouverVerticalStep through getInstance.
 * setVerticalLouverStep and subscribeVerticalLouverStep both decode with it.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.LouverVerticalStep

object VerticalLouverStepMapper : (BluetoothGattCharacteristic) -> LouverVerticalStep {
    override fun invoke(it: BluetoothGattCharacteristic): LouverVerticalStep {
        return LouverVerticalStep.getInstance(it.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).toInt())
    }
}
