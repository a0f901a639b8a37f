/*
 * Reads the quick mode from the first byte as an unsigned 8-bit value (0..255), resolves it with
 * getQuickMode, and returns DEFAULT_QUICK_MODE when that yields null.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.DEFAULT_QUICK_MODE
import by.melvono.blemodule.models.QuickMode
import by.melvono.blemodule.models.getQuickMode

object QuickModeMapper : (BluetoothGattCharacteristic) -> QuickMode {
    override fun invoke(tx: BluetoothGattCharacteristic): QuickMode =
        tx.getIntValue(FORMAT_UINT8, 0).let(::getQuickMode) ?: DEFAULT_QUICK_MODE
}
