/*
 * Maps a characteristic's first byte, read unsigned, to an LedMode through getLedMode; any later
 * bytes are ignored.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.LedMode
import by.melvono.blemodule.models.getLedMode

object LedModeReader: (BluetoothGattCharacteristic) -> LedMode {
    override fun invoke(it: BluetoothGattCharacteristic): LedMode {
        val formatType = BluetoothGattCharacteristic.FORMAT_UINT8
        return getLedMode(it.getIntValue(formatType, 0))
    }
}
