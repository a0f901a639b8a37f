/*
 * Reads the UINT8 at offset 0 of a characteristic, passes it through getBooleanValue and maps it
 * to a smart-dry setting, returning DEFAULT_SMART_DRY when getSmartDry yields null.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import by.melvono.blemodule.models.DEFAULT_SMART_DRY
import by.melvono.blemodule.models.SmartDry
import by.melvono.blemodule.models.getSmartDry
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

object SmartDryReader : (BluetoothGattCharacteristic) -> SmartDry {
    override fun invoke(characteristic: BluetoothGattCharacteristic): SmartDry {
        val raw = characteristic.getBooleanValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)
        return getSmartDry(raw) ?: DEFAULT_SMART_DRY
    }
}
