/*
 * Turns notifications off for one characteristic of the current connection, mirroring
 * subscribeNotifications; a missing service or characteristic is silently ignored.
 */
package by.melvono.blemodule

import com.beepiz.bluetooth.gattcoroutines.extensions.characteristic
import java.util.UUID

fun BLEModuleWifi.unsubscribeNotifications(
    serviceUUID: UUID,
    characteristicUUID: UUID,
) {
    requireConnection().run {
        val characteristic = characteristic(serviceUUID, characteristicUUID)
        if (characteristic == null) {
            return
        }

        setCharacteristicNotificationsEnabled(characteristic, false)
    }
}
