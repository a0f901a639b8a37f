/*
 * Maps a characteristic's first byte, read as an unsigned 8-bit integer, to a CentralControlLock.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.CentralControlLock
import by.melvono.blemodule.models.centralControlLockFromBytes

object CentralControlLockGetter : (BluetoothGattCharacteristic) -> CentralControlLock {

    /**
     * Offset 0 means only the first byte counts; any further bytes are ignored.
     */
    override fun invoke(it: BluetoothGattCharacteristic): CentralControlLock =
        centralControlLockFromBytes(it.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0))
}
