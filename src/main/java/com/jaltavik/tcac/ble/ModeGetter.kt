/*
 * Decodes a RemoteMode from the first unsigned byte with getMode and returns DEFAULT_MODE whenever
 * getMode gives null, so callers always get a RemoteMode.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.DEFAULT_MODE
import by.melvono.blemodule.models.RemoteMode
import by.melvono.blemodule.models.getMode

private object ModeGetter : (BluetoothGattCharacteristic) -> RemoteMode {

    override fun invoke(it: BluetoothGattCharacteristic): RemoteMode =
        getMode(it.getIntValue(FORMAT_UINT8, 0))
            ?: DEFAULT_MODE
}
