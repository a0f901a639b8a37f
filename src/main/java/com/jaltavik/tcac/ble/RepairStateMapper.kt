/*
 * Maps the first byte, read as a boolean, to a RepairState. When getRepairState gives null it
 * returns DEFAULT_REPAIR_STATE, so this mapper never yields null.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.DEFAULT_REPAIR_STATE
import by.melvono.blemodule.models.RepairState
import by.melvono.blemodule.models.getRepairState

import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

object RepairStateMapper : (BluetoothGattCharacteristic) -> RepairState {
    override fun invoke(it: BluetoothGattCharacteristic): RepairState =
        getRepairState(it.getBooleanValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)) ?: DEFAULT_REPAIR_STATE
}
