package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

/**
 * Examples: raw 45 gives 22.5, raw -10 gives -5.0.
 */
object SettingsTemperatureMapper : (BluetoothGattCharacteristic) -> Float {
    // The raw value is a signed 16-bit count of half degrees
    override fun invoke(it: BluetoothGattCharacteristic): Float =
        it.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 0) / 2f
}
