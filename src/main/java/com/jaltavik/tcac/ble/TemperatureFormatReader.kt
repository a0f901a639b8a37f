/*
 * Decodes the temperature format from the first unsigned byte and keeps it on the ToshibaRCU as
 * well as returning it.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8

import by.melvono.blemodule.models.DEFAULT_FORMAT
import by.melvono.blemodule.models.TemperatureFormat
import by.melvono.blemodule.models.getTemperatureFormat

internal class TemperatureFormatReader(private val rcu: BLEModule.ToshibaRCU) :
    (BluetoothGattCharacteristic) -> TemperatureFormat {

    override fun invoke(it: BluetoothGattCharacteristic): TemperatureFormat {
        // When getTemperatureFormat returns null, DEFAULT_FORMAT is stored instead.
        rcu.temperatureFormat =
            getTemperatureFormat(it.getIntValue(FORMAT_UINT8, 0)) ?: DEFAULT_FORMAT
        return rcu.temperatureFormat
    }

}
