/*
 * Maps the first byte, read as a boolean, to a StandByMode. DEFAULT_STAND_BY_MODE replaces a null
 * from getStandByMode, so this mapper never returns null.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.DEFAULT_STAND_BY_MODE
import by.melvono.blemodule.models.StandByMode
import by.melvono.blemodule.models.getStandByMode

import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

object StandByModeMapper : (BluetoothGattCharacteristic) -> StandByMode {
    override fun invoke(it: BluetoothGattCharacteristic): StandByMode =
        getStandByMode(it.getBooleanValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)) ?: DEFAULT_STAND_BY_MODE
}
