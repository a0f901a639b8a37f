/*
 * Switches one characteristic's notifications off on the current connection when a subscriber
 * count reaches 0. An absent characteristic makes it return quietly.
 */
package com.jaltavik.tcac.ble

import com.beepiz.bluetooth.gattcoroutines.extensions.characteristic

import java.util.UUID

suspend fun BLEModule.unsubscribeFromNotifications(serviceUUID: UUID, characteristicUUID: UUID) {
    val connection = requireConnection()
    val characteristic = connection.characteristic(serviceUUID, characteristicUUID) ?: return
    connection.setCharacteristicNotificationsEnabled(characteristic, false)
}
