/*
 * Turns a characteristic's first byte, read with the unsigned 8-bit format, into a ChildLock
 * model.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.ChildLock
import by.melvono.blemodule.models.DEFAULT_CHILD_LOCK
import by.melvono.blemodule.models.getChildLock

import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

object ChildLockGetter : (BluetoothGattCharacteristic) -> ChildLock {

	/**
	 * Falls back to DEFAULT_CHILD_LOCK whenever getChildLock yields null for the value read.
	 */
	override fun invoke(it: BluetoothGattCharacteristic): ChildLock =
		getChildLock(it.getBooleanValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0))
			?: DEFAULT_CHILD_LOCK
}
