package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.DEFAULT_QUICK_MODE
import by.melvono.blemodule.models.QuickMode
import by.melvono.blemodule.models.getQuickMode

object QuickModeReader: (BluetoothGattCharacteristic) -> QuickMode {
    override fun invoke(it: BluetoothGattCharacteristic): QuickMode {
        val formatType = BluetoothGattCharacteristic.FORMAT_UINT8
        // Unrecognised quick-mode codes make getQuickMode return null, which is replaced by
        // DEFAULT_QUICK_MODE. The result is therefore never null.
        return getQuickMode(it.getIntValue(formatType, 0)) ?: DEFAULT_QUICK_MODE
    }
}
