/*
 * Turns a fan-speed characteristic into a FanSpeed by matching its first unsigned byte against the
 * speeds this RCU supports, falling back to DEFAULT_FAN_SPEED when no match results.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.DEFAULT_FAN_SPEED
import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.getSupportedFanSpeed

private class FanSpeedGetter(
    private val rcu: BLEModule.ToshibaRCU
) : (BluetoothGattCharacteristic) -> FanSpeed {

    override fun invoke(it: BluetoothGattCharacteristic): FanSpeed =
        getSupportedFanSpeed(it.getIntValue(FORMAT_UINT8, 0), rcu.supportedFanSpeeds)
            ?: DEFAULT_FAN_SPEED
}
