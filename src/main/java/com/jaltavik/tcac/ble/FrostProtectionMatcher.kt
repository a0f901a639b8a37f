package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

/**
 * True only when the first two bytes, read as a signed little-endian 16-bit value, equal
 * rcu.frostProtection.
 */
class FrostProtectionMatcher constructor(private val rcu: BLEModule.ToshibaRCU): (BluetoothGattCharacteristic) -> Boolean {
    override fun invoke(it: BluetoothGattCharacteristic): Boolean {
        return it.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 0) == rcu.frostProtection
    }
}
