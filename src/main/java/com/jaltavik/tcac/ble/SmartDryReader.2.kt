package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.DEFAULT_SMART_DRY
import by.melvono.blemodule.models.SmartDry
import by.melvono.blemodule.models.getSmartDry

import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

object SmartDryReader: (BluetoothGattCharacteristic) -> SmartDry {
    override fun invoke(it: BluetoothGattCharacteristic): SmartDry {
        // Reads the byte at offset zero as a flag. When getSmartDry returns null,
        // DEFAULT_SMART_DRY is used instead.
        return getSmartDry(it.getBooleanValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)) ?: DEFAULT_SMART_DRY
    }
}
