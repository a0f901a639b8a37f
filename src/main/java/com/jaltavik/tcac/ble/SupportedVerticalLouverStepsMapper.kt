/*
 * Reads the step count as an unsigned byte and stores it on the remote before returning it, so
 * each notification also updates supportedVerticalLouverSteps.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

class SupportedVerticalLouverStepsMapper(private val rcu: BLEModule.ToshibaRCU) : (BluetoothGattCharacteristic) -> Int {
    override fun invoke(it: BluetoothGattCharacteristic): Int {
        rcu.supportedVerticalLouverSteps = it.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).toInt()
        return rcu.supportedVerticalLouverSteps
    }
}
