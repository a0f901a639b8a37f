/*
 * Reads which fan speeds the unit supports and caches the config on the ToshibaRCU, where
 * FanSpeedReader looks it up.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8

import by.melvono.blemodule.models.SupportedFanSpeedsConfig
import by.melvono.blemodule.models.supportedFanSpeedsFromBytes

internal class SupportedFanSpeedReader(private val rcu: BLEModule.ToshibaRCU) :
    (BluetoothGattCharacteristic) -> SupportedFanSpeedsConfig {

    override fun invoke(it: BluetoothGattCharacteristic): SupportedFanSpeedsConfig {
        val bytes = it.getIntValue(FORMAT_UINT8, 0)
        // Stored before returning, so later fan-speed reads match against this config.
        rcu.supportedFanSpeeds = supportedFanSpeedsFromBytes(bytes)
        return rcu.supportedFanSpeeds
    }
}
