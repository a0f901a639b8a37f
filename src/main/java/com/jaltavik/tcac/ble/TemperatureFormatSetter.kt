/*
 * Reads a characteristic's first byte as a TemperatureFormat, stores it on the shared ToshibaRCU
 * and returns that stored value, so the caller and rcu agree.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.DEFAULT_FORMAT
import by.melvono.blemodule.models.TemperatureFormat
import by.melvono.blemodule.models.getTemperatureFormat

class TemperatureFormatSetter constructor(private val rcu: BLEModule.ToshibaRCU): (BluetoothGattCharacteristic) -> TemperatureFormat {
    override fun invoke(it: BluetoothGattCharacteristic): TemperatureFormat {
        val formatType = BluetoothGattCharacteristic.FORMAT_UINT8

        // A code that getTemperatureFormat returns null for is stored as DEFAULT_FORMAT, and each
        // call overwrites the previous format.
        rcu.temperatureFormat = (
                getTemperatureFormat(it.getIntValue(formatType, 0))
                        ?: DEFAULT_FORMAT
                )
        return rcu.temperatureFormat
    }
}
