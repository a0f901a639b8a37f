/*
 * Maps the value at offset 0, read through getBooleanValue with FORMAT_UINT8, to a PreHeatingState
 * via getPreHeatingState; when that lookup gives null, DEFAULT_PRE_HEATING_STATE is returned, so
 * the result is never null.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.DEFAULT_PRE_HEATING_STATE
import by.melvono.blemodule.models.PreHeatingState
import by.melvono.blemodule.models.getPreHeatingState
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

object PreHeatingStateMapper : (BluetoothGattCharacteristic) -> PreHeatingState {
    override fun invoke(tx: BluetoothGattCharacteristic): PreHeatingState =
        tx.getBooleanValue(FORMAT_UINT8, 0)
            .let(::getPreHeatingState) ?: DEFAULT_PRE_HEATING_STATE
}
