/*
 * Decodes the raw bytes into history events using the remote's tccLinkVersion at each call.
 * subscribeServiceHistory feeds its result to the shared LiveData.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.HistoryEvent
import by.melvono.blemodule.models.getHistoryEvents

class ServiceHistoryMapper(private val rcu: BLEModule.ToshibaRCU) : (BluetoothGattCharacteristic) -> List<HistoryEvent> {
    override fun invoke(it: BluetoothGattCharacteristic): List<HistoryEvent> {
        return getHistoryEvents(it.value, rcu.tccLinkVersion)
    }
}
