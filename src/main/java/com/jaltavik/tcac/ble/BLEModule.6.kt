package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.beepiz.bluetooth.gattcoroutines.GattConnection
import com.beepiz.bluetooth.gattcoroutines.OperationFailedException
import com.beepiz.bluetooth.gattcoroutines.extensions.characteristic
import com.beepiz.bluetooth.gattcoroutines.extensions.requireCharacteristic
import java.util.UUID
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.consumeEach

class BLEModule : BLEContract {
    private val connectionStatus = MutableLiveData<DeviceConnection>()
    private var deviceConnection: GattConnection? = null
    private var mDeviceAddress: String? = null
    private lateinit var connectionJob: CompletableJob
    private lateinit var connectionScope: CoroutineScope

    override fun disconnectFromDevice() {
        Log.d(javaClass.simpleName, "disconnectFromDevice")
        deviceConnection?.let {
            connectionScope.launch {
                // With auto-connect enabled, the connection is closed rather than only
                // disconnected, so the platform does not re-establish it in the background.
                if (connectionSettings.allowAutoConnect) {
                    Log.d(javaClass.simpleName, "disconnectFromDevice close()")
                    requireConnection().close(true)
                } else {
                    Log.d(javaClass.simpleName, "disconnectFromDevice disconnect()")
                    requireConnection().disconnect()
                }
            }
        }
        // The address and state are reset even when no connection exists, so this can be called in
        // any state.
        mDeviceAddress = null
        connectionJob.cancelChildren()
        // setValue updates observers at once and needs the main thread; the postValue queued after
        // it also lands after values already posted from the connection coroutines.
        connectionStatus.value = DeviceConnection(DeviceConnectionState.DISCONNECTED)
        connectionStatus.postValue(DeviceConnection(DeviceConnectionState.DISCONNECTED))
    }

    /**
     * Returns the same LiveData at once; mapped values arrive later through postValue, one per
     * notification, until the coroutine is cancelled.
     */
    private fun <T> generateObserveRequest(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        liveData: MutableLiveData<T>,
        responseMapper: (BluetoothGattCharacteristic) -> T
    ): LiveData<T> {
        connectionScope.launch {
            with(requireConnection()) {
                val characteristic = requireCharacteristic(serviceUUID, characteristicUUID)
                setCharacteristicNotificationsEnabledOnRemoteDevice(characteristic, true)
                // Notifications stay enabled on the device when the subscription channel closes
                openNotificationSubscription(characteristic, false).consumeEach { value ->
                    liveData.postValue(responseMapper(value))
                }
            }
        }
        return liveData
    }

    /**
     * Unlike generateObserveRequest, a missing characteristic just leaves the LiveData without
     * values.
     */
    private fun <T> generateObserveProbableRequest(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        liveData: MutableLiveData<T>,
        responseMapper: (BluetoothGattCharacteristic) -> T
    ): LiveData<T> {
        connectionScope.launch {
            with(requireConnection()) {
                val characteristic = characteristic(serviceUUID, characteristicUUID)
                if (characteristic != null) {
                    setCharacteristicNotificationsEnabledOnRemoteDevice(characteristic, true)
                    // Notifications stay enabled on the device when the subscription channel closes
                    openNotificationSubscription(characteristic, false).consumeEach { value ->
                        liveData.postValue(responseMapper(value))
                    }
                }
            }
        }
        return liveData
    }

    /**
     * Emits exactly one response; only a failed read becomes an error, with the GATT status code
     * and an empty message.
     */
    private fun <T> generateGetRequest(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        responseMapper: (BluetoothGattCharacteristic) -> T
    ): SingleLiveEvent<BaseResponse<T>> {
        val result = SingleLiveEvent<BaseResponse<T>>()
        connectionScope.launch {
            with(requireConnection()) {
                val characteristic = requireCharacteristic(serviceUUID, characteristicUUID)
                try {
                    val response = responseMapper(readCharacteristic(characteristic))
                    result.postValue(BaseResponse(response))
                } catch (e: OperationFailedException) {
                    result.postValue(BaseResponse(error = Error(e.statusCode, "")))
                }
            }
        }
        return result
    }

    companion object {
        /**
         * Shared by every instance, so all connections use the same auto-connect setting.
         */
        private val connectionSettings = GattConnection.ConnectionSettings()
    }
}
