/*
 * Decodes repair codes from the raw bytes, passing the remote's tccLinkVersion as it is at each
 * call, so a version change applies to later values.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.RepairCode
import by.melvono.blemodule.models.getRepairCode

class RepairCodeMapper(private val rcu: BLEModule.ToshibaRCU) : (BluetoothGattCharacteristic) -> RepairCode? {
    override fun invoke(it: BluetoothGattCharacteristic): RepairCode? {
        return getRepairCode(it.value, rcu.tccLinkVersion)
    }
}
