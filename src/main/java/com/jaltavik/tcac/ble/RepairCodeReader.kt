/*
 * Decodes a repair code from a characteristic's raw bytes using the tccLinkVersion of the rcu
 * given at construction, returning getRepairCode's nullable result unchanged.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import by.melvono.blemodule.models.RepairCode
import by.melvono.blemodule.models.getRepairCode

internal class RepairCodeReader(val rcu: BLEModule.ToshibaRCU) : (BluetoothGattCharacteristic) -> RepairCode? {
    override fun invoke(characteristic: BluetoothGattCharacteristic): RepairCode? {
        return getRepairCode(characteristic.value, rcu.tccLinkVersion)
    }
}
