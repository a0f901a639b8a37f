/*
 * Maps a characteristic's first byte to an LedTimer through getLedTimer; any later bytes are
 * ignored.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.LedTimer
import by.melvono.blemodule.models.getLedTimer

object LedTimerReader: (BluetoothGattCharacteristic) -> LedTimer {
    override fun invoke(it: BluetoothGattCharacteristic): LedTimer {
        // Unsigned read, so getLedTimer receives a code from 0 to 255.
        val formatType = BluetoothGattCharacteristic.FORMAT_UINT8
        return getLedTimer(it.getIntValue(formatType, 0))
    }
}
