/*
 * Reads one unsigned byte and derives both an LED mode and an LED timer from that same number.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.LedMode
import by.melvono.blemodule.models.LedTimer
import by.melvono.blemodule.models.getLedMode
import by.melvono.blemodule.models.getLedTimer

internal object LEDModWithTimerGetter : (BluetoothGattCharacteristic) -> Pair<LedMode, LedTimer> {

    override fun invoke(it: BluetoothGattCharacteristic): Pair<LedMode, LedTimer> {
        var modeValue = it.getIntValue(FORMAT_UINT8, 0)
        if (modeValue!=null) {
            // Only 1 and 0 are remapped, to 10 and 7; e.g. a byte of 1 reaches getLedMode and
            // getLedTimer as 10, while 5 or null pass through unchanged.
            when (modeValue) {     //Todo include reaction on a status different from 1 and 0
                1 -> {
                    modeValue = 10
                }
                0 -> {
                    modeValue = 7
                }
            }
        }
        return getLedMode(modeValue) to getLedTimer(modeValue)
    }
}
