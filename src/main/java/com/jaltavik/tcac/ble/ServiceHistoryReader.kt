/*
 * Decodes a list of history events from a characteristic's raw bytes, using the tccLinkVersion of
 * the rcu passed in at construction.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import by.melvono.blemodule.models.HistoryEvent
import by.melvono.blemodule.models.getHistoryEvents

internal class ServiceHistoryReader(val rcu: BLEModule.ToshibaRCU) : (BluetoothGattCharacteristic) -> List<HistoryEvent> {
    override fun invoke(characteristic: BluetoothGattCharacteristic): List<HistoryEvent> {
        return getHistoryEvents(characteristic.value, rcu.tccLinkVersion)
    }
}
