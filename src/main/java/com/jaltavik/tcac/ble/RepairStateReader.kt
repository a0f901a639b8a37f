/*
 * Reads the UINT8 at offset 0 of a characteristic, passes it through getBooleanValue and maps the
 * result to a repair state, falling back to DEFAULT_REPAIR_STATE when getRepairState returns null.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import by.melvono.blemodule.models.DEFAULT_REPAIR_STATE
import by.melvono.blemodule.models.RepairState
import by.melvono.blemodule.models.getRepairState
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

internal object RepairStateReader : (BluetoothGattCharacteristic) -> RepairState {
    override fun invoke(characteristic: BluetoothGattCharacteristic): RepairState {
        return getRepairState(characteristic.getBooleanValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)) ?: DEFAULT_REPAIR_STATE
    }
}
