/*
 * Turns the first byte, read as a boolean, into a SelfCleaningState. When getSelfCleaningState
 * returns null the result is DEFAULT_SELF_CLEANING, so subscribers never receive null from it.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.DEFAULT_SELF_CLEANING
import by.melvono.blemodule.models.SelfCleaningState
import by.melvono.blemodule.models.getSelfCleaningState

import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue

object SelfCleaningStateMapper : (BluetoothGattCharacteristic) -> SelfCleaningState {
    override fun invoke(it: BluetoothGattCharacteristic): SelfCleaningState =
        getSelfCleaningState(it.getBooleanValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)) ?: DEFAULT_SELF_CLEANING
}
