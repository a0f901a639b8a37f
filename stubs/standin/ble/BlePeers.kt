/*
 * Stand-in for the radio: BLE devices played in-process. A peer registered here under its address is what
 * the GattConnection stand-in talks to when the app connects to that address (services, reads, writes,
 * notifications through the same BluetoothGattCallback the Android stack would call). scanResult() is
 * what a scan reports for it.
 */
package standin.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.SystemClock
import com.beepiz.bluetooth.gattcoroutines.GattConnection
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object BlePeers {
    private val peers = ConcurrentHashMap<String, BlePeer>()

    fun register(peer: BlePeer) { peers[peer.address] = peer }

    fun unregister(peer: BlePeer) { peers.remove(peer.address) }

    fun clear() = peers.clear()

    fun find(address: String): BlePeer? = peers[address]

    fun all(): List<BlePeer> = peers.values.toList()
}

abstract class BlePeer(val address: String, val name: String, val advertisedService: UUID) {
    private val values = LinkedHashMap<UUID, LinkedHashMap<UUID, ByteArray>>()
    private val notifying = mutableSetOf<Pair<UUID, UUID>>()
    private var callback: BluetoothGattCallback? = null
    private var clientServices: List<BluetoothGattService> = emptyList()

    /** Delay before a notification reaches the phone, as over the air; 0: at once. */
    var notifyDelayMs = 20L
    /** Keeps the notifications sent before the phone subscribed, and sends them once it does. */
    var holdUntilSubscribed = false
    private val held = mutableListOf<Triple<UUID, UUID, ByteArray>>()
    var connected = false
        private set
    /** Every value the phone wrote: (characteristic, bytes), oldest first. */
    val writes = CopyOnWriteArrayList<Pair<UUID, ByteArray>>()
    /** What the peer answers to a write of a characteristic where it answers other than the value written. */
    val replies = ConcurrentHashMap<UUID, ByteArray>()

    protected fun service(uuid: UUID, vararg characteristics: Pair<UUID, ByteArray>) {
        values.getOrPut(uuid) { LinkedHashMap() }.putAll(characteristics)
    }

    @Synchronized
    fun value(service: UUID, characteristic: UUID): ByteArray? = values[service]?.get(characteristic)?.copyOf()

    /** The unit's own change of a value: stored, then notified if the phone subscribed. */
    fun setValue(service: UUID, characteristic: UUID, value: ByteArray) {
        synchronized(this) { values.getValue(service)[characteristic] = value.copyOf() }
        notify(service, characteristic)
    }

    /** What the peer does with a write; by default it keeps the value and notifies it. */
    protected open fun onWrite(service: UUID, characteristic: UUID, value: ByteArray) {
        setValue(service, characteristic, value)
    }

    /** Sent after notifyDelayMs if the phone is then connected and subscribed to it. */
    protected fun notify(service: UUID, characteristic: UUID) {
        deliver(service, characteristic, value(service, characteristic) ?: return)
    }

    private fun deliver(service: UUID, characteristic: UUID, value: ByteArray) {
        val send = Runnable {
            val subscribed = synchronized(notifying) { (service to characteristic) in notifying }
            val target = clientServices.firstOrNull { it.uuid == service }?.getCharacteristic(characteristic)
            if (connected && subscribed && target != null) {
                target.value = value
                callback?.onCharacteristicChanged(null, target)
            } else if (connected && holdUntilSubscribed) {
                synchronized(held) { held.add(Triple(service, characteristic, value)) }
            }
        }
        // with no delay it is sent at once, before the write that caused it has returned
        if (notifyDelayMs == 0L) send.run() else executor.schedule(send, notifyDelayMs, TimeUnit.MILLISECONDS)
    }

    /** What a scan reports for this peer: its advertised service and name in the scan record. */
    fun scanResult(): ScanResult {
        val service = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(advertisedService.leastSignificantBits).putLong(advertisedService.mostSignificantBits).array()
        val nameBytes = name.toByteArray()
        val record = byteArrayOf(2, 0x01, 0x06, 17, 0x07) + service + byteArrayOf((nameBytes.size + 1).toByte(), 0x09) + nameBytes
        return ScanResult(
            BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), ScanRecord.parseFromBytes(record), -50,
            SystemClock.elapsedRealtimeNanos()
        )
    }

    fun open(callback: BluetoothGattCallback): GattConnection.Link {
        this.callback = callback
        return object : GattConnection.Link {
            override fun connect(): Boolean {
                connected = true
                callback.onConnectionStateChange(null, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
                return true
            }

            override fun disconnect() {
                connected = false
                synchronized(notifying) { notifying.clear() }
                callback.onConnectionStateChange(null, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
            }

            override fun close() {
                if (this@BlePeer.callback === callback) this@BlePeer.callback = null
            }

            override fun discoverServices(): Boolean {
                clientServices = synchronized(this@BlePeer) {
                    values.map { (uuid, characteristics) ->
                        BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                            characteristics.keys.forEach { addCharacteristic(clientCharacteristic(it)) }
                        }
                    }
                }
                callback.onServicesDiscovered(null, BluetoothGatt.GATT_SUCCESS)
                return true
            }

            override fun getServices(): List<BluetoothGattService> = clientServices

            override fun readCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean {
                characteristic.value = value(characteristic.service.uuid, characteristic.uuid) ?: return false
                callback.onCharacteristicRead(null, characteristic, BluetoothGatt.GATT_SUCCESS)
                return true
            }

            override fun writeCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean {
                val value = characteristic.value?.copyOf() ?: return false
                writes.add(characteristic.uuid to value)
                onWrite(characteristic.service.uuid, characteristic.uuid, value)
                replies[characteristic.uuid]?.let { characteristic.value = it.copyOf() }
                callback.onCharacteristicWrite(null, characteristic, BluetoothGatt.GATT_SUCCESS)
                return true
            }

            override fun writeDescriptor(descriptor: BluetoothGattDescriptor): Boolean {
                val characteristic = descriptor.characteristic
                val key = characteristic.service.uuid to characteristic.uuid
                synchronized(notifying) {
                    if (descriptor.value?.contentEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) != false) {
                        notifying.remove(key)
                    } else {
                        notifying.add(key)
                    }
                }
                synchronized(held) { held.filter { it.first to it.second == key }.also { held.removeAll(it) } }
                    .forEach { deliver(it.first, it.second, it.third) }
                callback.onDescriptorWrite(null, descriptor, BluetoothGatt.GATT_SUCCESS)
                return true
            }

            override fun setCharacteristicNotification(characteristic: BluetoothGattCharacteristic, enable: Boolean) = true

            override fun requestMtu(mtu: Int): Boolean {
                callback.onMtuChanged(null, minOf(mtu, 517), BluetoothGatt.GATT_SUCCESS)
                return true
            }
        }
    }

    private fun clientCharacteristic(uuid: UUID) = BluetoothGattCharacteristic(
        uuid,
        BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE or
            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
        BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
    ).apply {
        addDescriptor(
            BluetoothGattDescriptor(
                GattConnection.CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
            )
        )
    }

    companion object {
        private val executor = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "ble-peers").apply { isDaemon = true } }
    }
}
