/*
 * Turns the first byte of a characteristic, read as an unsigned 8-bit value, into a Buzzer
 * setting.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8

import by.melvono.blemodule.models.Buzzer
import by.melvono.blemodule.models.DEFAULT_BUZZER
import by.melvono.blemodule.models.getBuzzer

import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

internal object BuzzerReader : (BluetoothGattCharacteristic) -> Buzzer {

    /**
     * getBuzzer may return null, so DEFAULT_BUZZER stands in for it.
     */
    override fun invoke(it: BluetoothGattCharacteristic): Buzzer =
        getBuzzer(it.getBooleanValue(FORMAT_UINT8, 0)) ?: DEFAULT_BUZZER
}
