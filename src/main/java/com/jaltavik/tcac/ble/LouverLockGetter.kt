/*
 * Reads byte 0 as a boolean through the getBooleanValue extension and maps it with getLouverLock,
 * substituting DEFAULT_LOUVER_LOCK when that yields null, so the result is never null.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.DEFAULT_LOUVER_LOCK
import by.melvono.blemodule.models.LouverLock
import by.melvono.blemodule.models.getLouverLock
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

internal object LouverLockGetter : (BluetoothGattCharacteristic) -> LouverLock {

    override fun invoke(it: BluetoothGattCharacteristic): LouverLock =
        getLouverLock(it.getBooleanValue(FORMAT_UINT8, 0))
            ?: DEFAULT_LOUVER_LOCK
}
