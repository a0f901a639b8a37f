/*
 * Maps a characteristic to a ChildLock by reading offset 0 through getBooleanValue with
 * FORMAT_UINT8 and passing the result to getChildLock.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.ChildLock
import by.melvono.blemodule.models.DEFAULT_CHILD_LOCK
import by.melvono.blemodule.models.getChildLock
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

object ChildLockMapper : (BluetoothGattCharacteristic) -> ChildLock {
    /**
     * DEFAULT_CHILD_LOCK replaces a null lookup result, so callers never receive null for an
     * unrecognised value.
     */
    override fun invoke(tx: BluetoothGattCharacteristic): ChildLock =
        tx.getBooleanValue(FORMAT_UINT8, 0).let(::getChildLock) ?: DEFAULT_CHILD_LOCK
}
