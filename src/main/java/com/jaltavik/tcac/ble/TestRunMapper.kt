/*
 * Passes the first byte, read unsigned (0 to 255), to getTestRun. setTestRun and subscribeTestRun
 * both decode through it.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.TestRun
import by.melvono.blemodule.models.getTestRun

object TestRunMapper : (BluetoothGattCharacteristic) -> TestRun {
    override fun invoke(it: BluetoothGattCharacteristic): TestRun =
        getTestRun(it.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).toInt())
}
