package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT16
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT8

/**
 * tccLinkVersion 0 reads one signed byte; any other version reads a little-endian signed 16-bit
 * value at offset 0.
 */
class DnValueMapper(private val rcu: BLEModule.ToshibaRCU) : (BluetoothGattCharacteristic) -> Int {
    // The value width depends on the TCC-link version of the unit.
    override fun invoke(tx: BluetoothGattCharacteristic): Int =
        tx.getIntValue(
            if (rcu.tccLinkVersion == 0) FORMAT_SINT8 else FORMAT_SINT16,
            0
        )
}
