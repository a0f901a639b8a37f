/*
 * Stand-in for the BleGattCoroutines library (served by no registry here): only the members the app calls.
 * Each call is one GATT operation on Android's BluetoothGatt, suspended until its BluetoothGattCallback
 * answers. A device whose address is registered in standin.ble.BlePeers is served in-process by that
 * peer (no radio under Robolectric); any other device goes through BluetoothDevice.connectGatt.
 */
package com.beepiz.bluetooth.gattcoroutines

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import standin.ble.BlePeers

class GattConnection(
    private val context: Context,
    val bluetoothDevice: BluetoothDevice,
    private val connectionSettings: ConnectionSettings = ConnectionSettings()
) {
    class ConnectionSettings(
        val autoConnect: Boolean = false,
        val disconnectOnClose: Boolean = true,
        val allowAutoConnect: Boolean = autoConnect
    )

    data class StateChange(val status: Int, val newState: Int)

    /** What carries the GATT operations: Android's BluetoothGatt or an in-process peer. */
    interface Link {
        fun connect(): Boolean
        fun disconnect()
        fun close()
        fun discoverServices(): Boolean
        fun getServices(): List<BluetoothGattService>
        fun readCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean
        fun writeCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean
        fun writeDescriptor(descriptor: BluetoothGattDescriptor): Boolean
        fun setCharacteristicNotification(characteristic: BluetoothGattCharacteristic, enable: Boolean): Boolean
        fun requestMtu(mtu: Int): Boolean
    }

    private class AndroidLink(val gatt: BluetoothGatt) : Link {
        override fun connect() = gatt.connect()
        override fun disconnect() = gatt.disconnect()
        override fun close() = gatt.close()
        override fun discoverServices() = gatt.discoverServices()
        override fun getServices(): List<BluetoothGattService> = gatt.services
        override fun readCharacteristic(characteristic: BluetoothGattCharacteristic) = gatt.readCharacteristic(characteristic)
        override fun writeCharacteristic(characteristic: BluetoothGattCharacteristic) = gatt.writeCharacteristic(characteristic)
        override fun writeDescriptor(descriptor: BluetoothGattDescriptor) = gatt.writeDescriptor(descriptor)
        override fun setCharacteristicNotification(characteristic: BluetoothGattCharacteristic, enable: Boolean) =
            gatt.setCharacteristicNotification(characteristic, enable)
        override fun requestMtu(mtu: Int) = gatt.requestMtu(mtu)
    }

    private class Subscription(val characteristic: BluetoothGattCharacteristic?, val channel: Channel<BluetoothGattCharacteristic>)

    private var link: Link? = null
    private val operationMutex = Mutex()
    @Volatile private var pending: CompletableDeferred<Any?>? = null
    private val stateChanges = Channel<StateChange>(Channel.UNLIMITED)
    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    private val enabledNotifications = mutableSetOf<BluetoothGattCharacteristic>()

    val stateChangeChannel: ReceiveChannel<StateChange> get() = stateChanges

    /** Every notification of every characteristic enabled locally. */
    val notifyChannel: ReceiveChannel<BluetoothGattCharacteristic> by lazy { subscribe(null) }

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            stateChanges.trySend(StateChange(status, newState))
            if (newState == BluetoothProfile.STATE_CONNECTED || newState == BluetoothProfile.STATE_DISCONNECTED) {
                complete(status, newState)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            complete(status, link?.getServices())
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic, status: Int) {
            complete(status, characteristic)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic, status: Int) {
            complete(status, characteristic)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor, status: Int) {
            complete(status, descriptor)
        }

        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            complete(status, mtu)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic) {
            synchronized(enabledNotifications) { if (characteristic !in enabledNotifications) return }
            // each subscriber gets the value of this notification, not whatever the next one writes
            val snapshot = BluetoothGattCharacteristic(characteristic.uuid, characteristic.properties, characteristic.permissions)
                .apply { value = characteristic.value?.copyOf() }
            subscriptions.forEach {
                if (it.characteristic == null || it.characteristic == characteristic) it.channel.trySend(snapshot)
            }
        }
    }

    private fun complete(status: Int, result: Any?) {
        val deferred = pending ?: return
        pending = null
        if (status == BluetoothGatt.GATT_SUCCESS) deferred.complete(result)
        else deferred.completeExceptionally(OperationFailedException(status))
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> operation(start: (Link) -> Boolean): T = operationMutex.withLock {
        val deferred = CompletableDeferred<Any?>()
        pending = deferred
        val started = start(link ?: openLink())
        if (!started && pending === deferred) {
            pending = null
            throw OperationFailedException(BluetoothGatt.GATT_FAILURE)
        }
        deferred.await() as T
    }

    private fun openLink(): Link {
        val peer = BlePeers.find(bluetoothDevice.address)
        return (peer?.open(callback) ?: AndroidLink(
            bluetoothDevice.connectGatt(context, connectionSettings.autoConnect, callback)
        )).also { link = it }
    }

    suspend fun connect() {
        val fresh = link == null
        // connectGatt, called when the link opens, already starts connecting
        operation<Any?> { if (fresh && it is AndroidLink) true else it.connect() }
    }

    suspend fun disconnect() {
        operation<Any?> { it.disconnect(); true }
    }

    fun close(notifyStateChangeChannel: Boolean = true) {
        link?.let {
            if (connectionSettings.disconnectOnClose) it.disconnect()
            it.close()
        }
        link = null
        pending?.completeExceptionally(OperationFailedException(BluetoothGatt.GATT_FAILURE))
        pending = null
        if (notifyStateChangeChannel) {
            stateChanges.trySend(StateChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED))
        }
        stateChanges.close()
        subscriptions.forEach { it.channel.close() }
    }

    suspend fun discoverServices(): List<BluetoothGattService> = operation { it.discoverServices() }

    val services: List<BluetoothGattService> get() = link?.getServices() ?: emptyList()

    fun getService(uuid: UUID): BluetoothGattService? = services.firstOrNull { it.uuid == uuid }

    suspend fun requestMtu(mtu: Int): Int = operation { it.requestMtu(mtu) }

    suspend fun readCharacteristic(characteristic: BluetoothGattCharacteristic): BluetoothGattCharacteristic =
        operation { it.readCharacteristic(characteristic) }

    suspend fun writeCharacteristic(characteristic: BluetoothGattCharacteristic): BluetoothGattCharacteristic =
        operation { it.writeCharacteristic(characteristic) }

    suspend fun writeDescriptor(descriptor: BluetoothGattDescriptor): BluetoothGattDescriptor =
        operation { it.writeDescriptor(descriptor) }

    /** Local only: whether this phone hands the characteristic's notifications to the app. */
    fun setCharacteristicNotificationsEnabled(characteristic: BluetoothGattCharacteristic, enable: Boolean) {
        synchronized(enabledNotifications) {
            if (enable) enabledNotifications.add(characteristic) else enabledNotifications.remove(characteristic)
        }
        link?.setCharacteristicNotification(characteristic, enable)
    }

    /** Local, then on the device through its Client Characteristic Configuration descriptor. */
    suspend fun setCharacteristicNotificationsEnabledOnRemoteDevice(characteristic: BluetoothGattCharacteristic, enable: Boolean) {
        setCharacteristicNotificationsEnabled(characteristic, enable)
        val descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG) ?: return
        descriptor.value = if (enable) BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
        writeDescriptor(descriptor)
    }

    fun openNotificationSubscription(
        characteristic: BluetoothGattCharacteristic,
        disableNotificationsOnChannelClose: Boolean = true
    ): ReceiveChannel<BluetoothGattCharacteristic> = subscribe(characteristic, disableNotificationsOnChannelClose)

    private fun subscribe(characteristic: BluetoothGattCharacteristic?, disableOnClose: Boolean = false): Channel<BluetoothGattCharacteristic> {
        val subscription = Subscription(characteristic, Channel(Channel.UNLIMITED))
        subscriptions.add(subscription)
        subscription.channel.invokeOnClose {
            subscriptions.remove(subscription)
            if (disableOnClose && characteristic != null) setCharacteristicNotificationsEnabled(characteristic, false)
        }
        return subscription.channel
    }

    companion object {
        val CLIENT_CHARACTERISTIC_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
