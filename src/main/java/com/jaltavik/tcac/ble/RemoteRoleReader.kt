/*
 * Reads the unsigned byte at offset 0 of a characteristic and returns getRemoteRole's result for
 * it directly, with no default fallback in this reader.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import by.melvono.blemodule.models.RemoteRole
import by.melvono.blemodule.models.getRemoteRole

object RemoteRoleReader : (BluetoothGattCharacteristic) -> RemoteRole {
    override fun invoke(characteristic: BluetoothGattCharacteristic): RemoteRole {
        val remoteRoleRaw = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)
        return getRemoteRole(remoteRoleRaw)
    }
}
