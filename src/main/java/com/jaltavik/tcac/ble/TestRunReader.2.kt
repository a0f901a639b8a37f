package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.TestRun
import by.melvono.blemodule.models.getTestRun

object TestRunReader : (BluetoothGattCharacteristic) -> TestRun {
    override fun invoke(p1: BluetoothGattCharacteristic): TestRun {
        val formatType = BluetoothGattCharacteristic.FORMAT_UINT8
        // Only the first byte is decoded, as unsigned 0 to 255. Trailing bytes are ignored.
        return getTestRun(p1.getIntValue(formatType, 0))
    }

}
