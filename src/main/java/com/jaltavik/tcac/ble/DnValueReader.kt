package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT16
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT8

/**
 * Dn value is read as a signed byte for TCC link version 0 and as a signed 16-bit value otherwise.
 * */
internal class DnValueReader(private val rcu: BLEModule.ToshibaRCU) : (BluetoothGattCharacteristic) -> Int {

    override fun invoke(it: BluetoothGattCharacteristic): Int = when (rcu.tccLinkVersion) {
        // Version 0 gives one signed byte (-128..127). Every other version reads two little-endian
        // bytes, so FF FF gives -1.
        0 -> it.getIntValue(FORMAT_SINT8, 0)
        else -> it.getIntValue(FORMAT_SINT16, 0)
    }
}
