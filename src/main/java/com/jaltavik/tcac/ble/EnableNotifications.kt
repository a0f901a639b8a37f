/*
 * Turns on notifications for one characteristic over the module's current connection; if the
 * characteristic lookup returns null, it returns without doing anything.
 */
package com.jaltavik.tcac.ble

import com.beepiz.bluetooth.gattcoroutines.extensions.characteristic
import java.util.UUID

suspend fun enableNotifications(module: BLEModule, serviceUUID: UUID, characteristicUUID: UUID) {

    val connection = module.requireConnection()
    val characteristic = connection.characteristic(serviceUUID, characteristicUUID) ?: return

    connection.setCharacteristicNotificationsEnabled(characteristic, true)
}
