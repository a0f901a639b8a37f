/*
 * Maps the first byte, read as a boolean, to a SmartDry setting. It falls back to
 * DEFAULT_SMART_DRY when getSmartDry returns null, so the result is never null.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.DEFAULT_SMART_DRY
import by.melvono.blemodule.models.SmartDry
import by.melvono.blemodule.models.getSmartDry

import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

object SmartDryMapper : (BluetoothGattCharacteristic) -> SmartDry {
    override fun invoke(it: BluetoothGattCharacteristic): SmartDry =
        getSmartDry(it.getBooleanValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)) ?: DEFAULT_SMART_DRY
}
