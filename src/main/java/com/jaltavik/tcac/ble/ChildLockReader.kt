/*
 * Turns the first unsigned byte of a characteristic into a ChildLock state through a boolean
 * conversion.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8

import by.melvono.blemodule.models.ChildLock
import by.melvono.blemodule.models.DEFAULT_CHILD_LOCK
import by.melvono.blemodule.models.getChildLock

import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

internal object ChildLockReader : (BluetoothGattCharacteristic) -> ChildLock {

    /**
     * A null from getChildLock for the flag falls back to DEFAULT_CHILD_LOCK.
     */
    override fun invoke(it: BluetoothGattCharacteristic): ChildLock =
        getChildLock(it.getBooleanValue(FORMAT_UINT8, 0)) ?: DEFAULT_CHILD_LOCK
}
