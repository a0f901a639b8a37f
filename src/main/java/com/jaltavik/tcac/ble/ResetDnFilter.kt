package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

/**
 * Always returns true, whatever value the characteristic holds.
 */
internal object ResetDnFilter : (BluetoothGattCharacteristic) -> Boolean {
    /**
     * The characteristic is never read, so even an empty value gives true.
     */
    override fun invoke(it: BluetoothGattCharacteristic): Boolean = true
}
