/*
 * Decodes a characteristic's whole raw value as UTF-8 text and parses it into DealerInfo.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.DealerInfo
import by.melvono.blemodule.models.dealerInfoFromString

import kotlin.text.Charsets

object DealerInfoGetter : (BluetoothGattCharacteristic) -> DealerInfo {

	/**
	 * Malformed UTF-8 bytes become replacement characters instead of throwing.
	 */
	override fun invoke(it: BluetoothGattCharacteristic): DealerInfo =
		dealerInfoFromString(String(it.value, Charsets.UTF_8))
}
