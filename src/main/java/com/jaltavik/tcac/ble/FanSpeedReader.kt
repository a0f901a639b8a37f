/*
 * Maps the first unsigned byte of a characteristic to a FanSpeed, checked against the speeds the
 * unit reported as supported.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8

import by.melvono.blemodule.models.DEFAULT_FAN_SPEED
import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.getSupportedFanSpeed

internal class FanSpeedReader(private val rcu: BLEModule.ToshibaRCU) : (BluetoothGattCharacteristic) -> FanSpeed {

    /**
     * rcu.supportedFanSpeeds holds what SupportedFanSpeedReader last stored; no match gives
     * DEFAULT_FAN_SPEED.
     */
    override fun invoke(it: BluetoothGattCharacteristic): FanSpeed =
        getSupportedFanSpeed(it.getIntValue(FORMAT_UINT8, 0), rcu.supportedFanSpeeds)
            ?: DEFAULT_FAN_SPEED
}
