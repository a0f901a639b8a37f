/*
 * Maps the first byte of a characteristic to an LEDBrightness through getLEDBrightness; any later
 * bytes are ignored.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.LEDBrightness
import by.melvono.blemodule.models.getLEDBrightness

object LedBrightnessReader: (BluetoothGattCharacteristic) -> LEDBrightness {
    override fun invoke(it: BluetoothGattCharacteristic): LEDBrightness {
        // Unsigned read: a byte of 0x80 gives 128, not -128.
        val formatType = BluetoothGattCharacteristic.FORMAT_UINT8
        return getLEDBrightness(it.getIntValue(formatType, 0))
    }
}
