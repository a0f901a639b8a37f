/*
 * Maps the unsigned byte at offset 0 of a characteristic to a quick mode through getQuickMode,
 * using DEFAULT_QUICK_MODE whenever that lookup returns null.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import by.melvono.blemodule.models.DEFAULT_QUICK_MODE
import by.melvono.blemodule.models.QuickMode
import by.melvono.blemodule.models.getQuickMode

object QuickModeReader : (BluetoothGattCharacteristic) -> QuickMode {
    override fun invoke(characteristic: BluetoothGattCharacteristic): QuickMode {
        return getQuickMode(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)) ?: DEFAULT_QUICK_MODE
    }
}
