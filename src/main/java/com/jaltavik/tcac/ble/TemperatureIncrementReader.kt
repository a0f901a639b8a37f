/*
 * Decodes the temperature step from the first unsigned byte, saves it on the ToshibaRCU, and
 * returns the saved value.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8

import by.melvono.blemodule.models.DEFAULT_INCREMENT
import by.melvono.blemodule.models.TemperatureIncrement
import by.melvono.blemodule.models.getTemperatureIncrement

internal class TemperatureIncrementReader(private val rcu: BLEModule.ToshibaRCU) :
    (BluetoothGattCharacteristic) -> TemperatureIncrement {

    override fun invoke(it: BluetoothGattCharacteristic): TemperatureIncrement {
        // A null from getTemperatureIncrement is replaced by DEFAULT_INCREMENT before it is
        // stored.
        rcu.temperatureIncrement =
            getTemperatureIncrement(it.getIntValue(FORMAT_UINT8, 0)) ?: DEFAULT_INCREMENT
        // Returns the field just written.
        return rcu.temperatureIncrement
    }

}
