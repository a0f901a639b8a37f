package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.RemoteRole
import by.melvono.blemodule.models.getRemoteRole

object RemoteRoleReader: (BluetoothGattCharacteristic) -> RemoteRole {
    override fun invoke(it: BluetoothGattCharacteristic): RemoteRole {
        val formatType = BluetoothGattCharacteristic.FORMAT_UINT8
        // Only the first byte is read, unsigned 0 to 255, and any trailing bytes are ignored.
        return getRemoteRole(it.getIntValue(formatType, 0))
    }
}
