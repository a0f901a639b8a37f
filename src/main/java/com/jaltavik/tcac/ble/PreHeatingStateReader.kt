/*
 * Reads the first byte of a characteristic as UINT8, passes it through getBooleanValue and maps
 * that to a pre-heating state, returning DEFAULT_PRE_HEATING_STATE whenever getPreHeatingState
 * yields null.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import by.melvono.blemodule.models.DEFAULT_PRE_HEATING_STATE
import by.melvono.blemodule.models.PreHeatingState
import by.melvono.blemodule.models.getPreHeatingState
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

internal object PreHeatingStateReader : (BluetoothGattCharacteristic) -> PreHeatingState {
    override fun invoke(characteristic: BluetoothGattCharacteristic): PreHeatingState {
        return getPreHeatingState(characteristic.getBooleanValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)) ?: DEFAULT_PRE_HEATING_STATE
    }
}
