/*
 * Maps the first unsigned byte of a characteristic to a TestRun value.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8

import by.melvono.blemodule.models.TestRun
import by.melvono.blemodule.models.getTestRun

internal object TestRunReader : (BluetoothGattCharacteristic) -> TestRun {

    /**
     * No default is applied here; the result is whatever getTestRun returns.
     */
    override fun invoke(it: BluetoothGattCharacteristic): TestRun =
        getTestRun(it.getIntValue(FORMAT_UINT8, 0))
}
