/*
 * Streams one characteristic's notifications into a LiveData: it enables them on the remote device
 * before opening the subscription channel, then maps each update through responseMapper.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import androidx.lifecycle.MutableLiveData
import com.beepiz.bluetooth.gattcoroutines.extensions.characteristic
import java.util.UUID
import kotlinx.coroutines.channels.consumeEach

suspend fun <T> forwardNotifications(
    module: BLEModule,
    serviceUUID: UUID,
    characteristicUUID: UUID,
    responseMapper: (BluetoothGattCharacteristic) -> T,
    liveData: MutableLiveData<T>
) {
    val connection = module.requireConnection()
    val characteristic = connection.characteristic(serviceUUID, characteristicUUID) ?: return

    connection.setCharacteristicNotificationsEnabledOnRemoteDevice(characteristic, true)
    val channel = connection.openNotificationSubscription(characteristic, false)

    // Suspends until the channel closes; postValue may merge rapid updates, so observers can see
    // only the latest.
    channel.consumeEach {
        liveData.postValue(it.let(responseMapper))
    }
}
