/*
 * Reads the operating mode from the first byte as an unsigned 8-bit value and resolves it with
 * getMode, falling back to DEFAULT_MODE when getMode returns null.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.DEFAULT_MODE
import by.melvono.blemodule.models.RemoteMode
import by.melvono.blemodule.models.getMode

object ModeMapper : (BluetoothGattCharacteristic) -> RemoteMode {
        override fun invoke(tx: BluetoothGattCharacteristic): RemoteMode =
            tx.getIntValue(FORMAT_UINT8, 0)
                .let(::getMode)
                ?: DEFAULT_MODE
}
