/*
 * Decodes a central-control-lock characteristic: the first byte, read as an unsigned 8-bit value
 * in 0..255, is passed to centralControlLockFromBytes, and its result is returned with no
 * fallback.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.CentralControlLock
import by.melvono.blemodule.models.centralControlLockFromBytes

object CentralControlLockMapper : (BluetoothGattCharacteristic) -> CentralControlLock {
    override fun invoke(tx: BluetoothGattCharacteristic): CentralControlLock =
        tx.getIntValue(FORMAT_UINT8, 0).let(::centralControlLockFromBytes)
}
