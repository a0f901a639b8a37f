/*
 * Converts the first unsigned byte of a characteristic into a StandByMode through getBooleanValue,
 * falling back to DEFAULT_STAND_BY_MODE.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8

import by.melvono.blemodule.models.DEFAULT_STAND_BY_MODE
import by.melvono.blemodule.models.StandByMode
import by.melvono.blemodule.models.getStandByMode

import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

internal object StandByModeReader : (BluetoothGattCharacteristic) -> StandByMode {
    /**
     * getStandByMode may return null; the elvis operator then supplies the default.
     */
    override fun invoke(it: BluetoothGattCharacteristic): StandByMode =
        getStandByMode(it.getBooleanValue(FORMAT_UINT8, 0)) ?: DEFAULT_STAND_BY_MODE
}
