/*
 * Reads the UINT8 at offset 0 of a characteristic through getBooleanValue and maps it to a
 * self-cleaning state. When getSelfCleaningState returns null, DEFAULT_SELF_CLEANING is returned
 * instead, so the result is never null.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import by.melvono.blemodule.models.DEFAULT_SELF_CLEANING
import by.melvono.blemodule.models.SelfCleaningState
import by.melvono.blemodule.models.getSelfCleaningState
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

internal object SelfCleaningStateReader : (BluetoothGattCharacteristic) -> SelfCleaningState {
    override fun invoke(characteristic: BluetoothGattCharacteristic): SelfCleaningState {
        val selfCleaningRaw = characteristic.getBooleanValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)
        return getSelfCleaningState(selfCleaningRaw) ?: DEFAULT_SELF_CLEANING
    }
}
