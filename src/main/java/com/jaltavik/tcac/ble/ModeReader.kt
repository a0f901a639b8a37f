/*
 * Turns a characteristic's first byte, read unsigned, into a RemoteMode through getMode.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.DEFAULT_MODE
import by.melvono.blemodule.models.RemoteMode
import by.melvono.blemodule.models.getMode

object ModeReader: (BluetoothGattCharacteristic) -> RemoteMode {
    override fun invoke(it: BluetoothGattCharacteristic): RemoteMode {
        val formatType = BluetoothGattCharacteristic.FORMAT_UINT8
        // A code that getMode returns null for yields DEFAULT_MODE instead, so callers receive a
        // mode, not null.
        return getMode(it.getIntValue(formatType, 0)) ?: DEFAULT_MODE
    }
}
