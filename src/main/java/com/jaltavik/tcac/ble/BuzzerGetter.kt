/*
 * Turns a characteristic's first byte, read with the unsigned 8-bit format, into a Buzzer model.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.Buzzer
import by.melvono.blemodule.models.DEFAULT_BUZZER
import by.melvono.blemodule.models.getBuzzer

import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

object BuzzerGetter : (BluetoothGattCharacteristic) -> Buzzer {

	/**
	 * Falls back to DEFAULT_BUZZER whenever getBuzzer yields null for the value read.
	 */
	override fun invoke(it: BluetoothGattCharacteristic): Buzzer =
		getBuzzer(it.getBooleanValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0))
			?: DEFAULT_BUZZER
}
