package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8

/**
 * Reads the selected equipment value as an unsigned byte.
 * */
internal object EquipmentReader : (BluetoothGattCharacteristic) -> Int {

    /**
     * No mapping or default is applied; the raw 0–255 value is returned.
     */
    override fun invoke(it: BluetoothGattCharacteristic): Int =
        it.getIntValue(FORMAT_UINT8, 0)

}
