/*
 * Decodes the fan speed from the first byte (unsigned, 0..255), matched only against the rcu's
 * supportedFanSpeeds; when getSupportedFanSpeed yields null, DEFAULT_FAN_SPEED is returned.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.DEFAULT_FAN_SPEED
import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.getSupportedFanSpeed

class FanSpeedMapper(private val rcu: BLEModule.ToshibaRCU) : (BluetoothGattCharacteristic) -> FanSpeed {
    override fun invoke(tx: BluetoothGattCharacteristic): FanSpeed =
        tx.getIntValue(FORMAT_UINT8, 0)
            .let { getSupportedFanSpeed(it, rcu.supportedFanSpeeds) }
            ?: DEFAULT_FAN_SPEED
}
