package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import java.math.BigInteger

/**
 * Bytes 0x34 0x12 give 0x1234 = 4660; the address is unsigned, so 0xFE 0xFF gives 0xFFFE.
 */
object DnAddressMapper : (BluetoothGattCharacteristic) -> Int {
    // The value arrives little-endian; BigInteger expects big-endian bytes.
    override fun invoke(tx: BluetoothGattCharacteristic): Int =
        tx.value
            .toList()
            .reversed()
            .toByteArray()
            .let { BigInteger(1, it) }
            .toInt()
}
