/*
 * Reads a characteristic's first byte as a TemperatureIncrement, stores it on the shared
 * ToshibaRCU and returns that stored value, so the caller and rcu agree.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.DEFAULT_INCREMENT
import by.melvono.blemodule.models.TemperatureIncrement
import by.melvono.blemodule.models.getTemperatureIncrement

class TemperatureIncrementSetter constructor(private val rcu: BLEModule.ToshibaRCU): (BluetoothGattCharacteristic) -> TemperatureIncrement {
    override fun invoke(it: BluetoothGattCharacteristic): TemperatureIncrement {
        val formatType = BluetoothGattCharacteristic.FORMAT_UINT8

        // A code that getTemperatureIncrement returns null for is stored as DEFAULT_INCREMENT, and
        // each call overwrites the previous increment.
        rcu.temperatureIncrement = (
                getTemperatureIncrement(it.getIntValue(formatType, 0))
                    ?: DEFAULT_INCREMENT
                )
        return rcu.temperatureIncrement
    }
}
