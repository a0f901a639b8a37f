package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.LouverVerticalStep

object VerticalLouverStepReader: (BluetoothGattCharacteristic) -> LouverVerticalStep {
    override fun invoke(it: BluetoothGattCharacteristic): LouverVerticalStep {
        val formatType = BluetoothGattCharacteristic.FORMAT_UINT8
        // Only the first byte is decoded, as unsigned 0 to 255. Any later bytes are ignored.
        return LouverVerticalStep.getInstance(it.getIntValue(formatType, 0))
    }
}
