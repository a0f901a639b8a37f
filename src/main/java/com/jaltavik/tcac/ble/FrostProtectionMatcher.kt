package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import java.math.BigInteger

/**
 * True only when the value, read the way SettingsTemperatureReader reads it, equals
 * rcu.frostProtection.
 */
class FrostProtectionMatcher constructor(private val rcu: BLEModule.ToshibaRCU): (BluetoothGattCharacteristic) -> Boolean {
    override fun invoke(it: BluetoothGattCharacteristic): Boolean {
        return BigInteger(it.value).toInt() == rcu.frostProtection
    }
}
