/*
 * Streams notifications from one GATT characteristic into LiveData: it finds the characteristic on
 * the current connection, enables notifications on the remote device, then maps each value and
 * posts it until the subscription channel closes.
 */
package by.melvono.blemodule

import android.bluetooth.BluetoothGattCharacteristic
import androidx.lifecycle.MutableLiveData
import com.beepiz.bluetooth.gattcoroutines.extensions.characteristic
import java.util.UUID
import kotlinx.coroutines.channels.consume

suspend fun <T> BLEModuleWifi.notificationLoop(
    serviceUUID: UUID,
    characteristicUUID: UUID,
    responseMapper: (BluetoothGattCharacteristic) -> T,
    liveData: MutableLiveData<T>
) {
    requireConnection().run {

        val characteristic = characteristic(serviceUUID, characteristicUUID)
        // A missing service or characteristic returns quietly and posts nothing.
        if (characteristic == null) {
            return
        }

        setCharacteristicNotificationsEnabledOnRemoteDevice(characteristic, true)
        openNotificationSubscription(characteristic, false)
            .consume {
                // consume cancels the channel when this loop ends or throws.
                for (notification in this) {
                    val data = responseMapper(notification)
                    // postValue works off the main thread, but values posted quickly may collapse
                    // into the latest.
                    liveData.postValue(data)
                }
            }
    }

}
