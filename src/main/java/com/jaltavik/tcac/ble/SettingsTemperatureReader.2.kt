package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import java.math.BigInteger

object SettingsTemperatureReader : (BluetoothGattCharacteristic) -> Float {
    override fun invoke(p1: BluetoothGattCharacteristic): Float {
        // The raw value is in half-degree units
        return BigInteger(p1.value).toInt() / 2f
    }

}
