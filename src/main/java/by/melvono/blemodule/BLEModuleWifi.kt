/*
 * Scans for BLE devices advertising the UCG service, connects and bonds to one, and runs GATT
 * reads, writes and notification subscriptions on it, publishing every result through LiveData. A
 * scan clears the device list, reports each new device into foundBleDevices, and is stopped by a
 * one-minute timer coroutine on scanScope. connectToDevice stops scanning, keeps or closes the
 * current link, then opens a GattConnection whose state listener either starts initDevice for a
 * bonded device or starts bonding and lets the bond receiver start it later. initDevice posts
 * CONNECTED with an inner device object that sends requests through the request helpers and
 * sendBleWrites. All connection work runs on connectionScope and reads the shared
 * deviceConnection, so connectToDevice must run first; disconnectFromDevice cancels that work and
 * resets mDeviceAddress and connectionStatus.
 */
package by.melvono.blemodule

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.ParcelUuid
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import by.melvono.nativeandroid.base.SingleLiveEvent
import by.melvono.nativeandroid.util.twofish.TwoFishUtil

import com.beepiz.bluetooth.gattcoroutines.GattConnection
import com.beepiz.bluetooth.gattcoroutines.OperationFailedException
import com.beepiz.bluetooth.gattcoroutines.extensions.characteristic
import com.beepiz.bluetooth.gattcoroutines.extensions.requireCharacteristic
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.jaltavik.tcac.ble.BLEAttributes
import com.jaltavik.tcac.ble.BaseResponse
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.ble.DeviceConnectionWifi
import com.jaltavik.tcac.ble.ScanStatus

import java.security.KeyException
import java.util.UUID
import java.util.Vector

import kotlin.text.Charsets

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach

class BLEModuleWifi(private val context: Context) : BLEContractWifi {

    companion object {
        /**
         * Scan length in milliseconds: 60000 ms is one minute, after which the timer coroutine
         * launched in scanDevices calls scanDevices(false).
         */
        private const val SCAN_PERIOD: Long = 60000
        private const val DISABLE_NOTIFICATIONS_ON_CHANNEL_CLOSE = false

        /**
         * Pause used before GATT steps in initDevice, readDeviceState and the bond receiver: 500
         * ms on API 26 and below, 300 ms above.
         */
        private val COMMAND_DELAY = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) 500L else 300L
        /**
         * Holds a single filter on BLEAttributes.UCG_SERVICE, so the scan callback only reports
         * devices whose advertisement carries that service UUID.
         */
        private val scanFilters2: Vector<ScanFilter>
        private val scanSettings: ScanSettings
        private val connectionSettings: GattConnection.ConnectionSettings

        /**
         * Builds the shared scan configuration once per process: low-latency mode, every match
         * reported on API 23 and up, and report delay 0, so results come one at a time through
         * onScanResult rather than in batches.
         */
        init {
            val vector = Vector<ScanFilter>()
            val s = ScanFilter.Builder()
            s.setServiceUuid(ParcelUuid(BLEAttributes.UCG_SERVICE))
            vector.add(s.build())
            scanFilters2 = vector
            val scanSettingsBuilder = ScanSettings.Builder()
            scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scanSettingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            }
            scanSettingsBuilder.setReportDelay(0L)
            scanSettings = scanSettingsBuilder.build()
            // disconnectFromDevice reads allowAutoConnect from these settings to choose
            // close(true) over disconnect().
            connectionSettings = GattConnection.ConnectionSettings(autoConnect = true, disconnectOnClose = true)
        }
    }


    /**
     * Address of the device being connected or already connected; null or empty means none. The
     * state listener and the bond receiver compare events against it, and disconnectFromDevice
     * sets it back to null.
     */
    private var mDeviceAddress: String? = null
    private var mBluetoothAdapter: BluetoothAdapter? = null

    /**
     * The adapter can be null on hardware without Bluetooth. isEnabled then returns false and a
     * scan posts SCAN_FAILED_NO_BLE, but connectToDevice dereferences it with !! and so requires
     * it to be present.
     */
    init {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter
    }

    private fun isEnabled(): Boolean {
        return mBluetoothAdapter?.let { it.isEnabled } ?: false
    }

    /* SCAN */
    private var scanJob: CompletableJob = SupervisorJob()
    /**
     * Holds only the auto-stop timer. The SupervisorJob lets cancelChildren end the timer while
     * the scope itself stays active for later scans.
     */
    private val scanScope = CoroutineScope(Dispatchers.IO + scanJob)
    /**
     * Starts as SCAN_STOPPED; stopScanDevices stops the scanner only when it reads SCAN_STARTED
     * here.
     */
    private val scanStatus: MutableLiveData<ScanStatus> = MutableLiveData<ScanStatus>().apply {
        this.value = ScanStatus.SCAN_STOPPED
    }
    /**
     * Never null: it starts as an empty list and only non-null lists are posted, which addDevice
     * relies on with its !!.
     */
    private val foundBleDevices: MutableLiveData<List<BluetoothDevice>> = MutableLiveData<List<BluetoothDevice>>().apply {
        this.value = ArrayList()
    }

    override fun scanStatus(): MutableLiveData<ScanStatus> {
        return scanStatus
    }

    override fun foundBLEDevices(): MutableLiveData<List<BluetoothDevice>> {
        return foundBleDevices
    }

    /**
     * The same instance is passed to startScan and stopScan, because the scanner matches a stop
     * request to its scan by callback.
     */
    private val mScanCallback: ScanCallback = object: ScanCallback () {
        // With report delay 0 results arrive here one by one; a null result is skipped.
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            Log.d(javaClass.simpleName, "onScanResult $result")
            result?.let {
                addDevice(it.device)
            }
            super.onScanResult(callbackType, result)
        }

        // Handles results delivered as a list, adding each device in the same way as a single
        // result.
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            Log.d(javaClass.simpleName, "onBatchScanResults $results")
            results?.let {
                for (r in it) {
                    addDevice(r.device)
                }
            }
            super.onBatchScanResults(results)
        }

        override fun onScanFailed(errorCode: Int) {
            Log.d(javaClass.simpleName, "onScanFailed $errorCode")
            // Only SCAN_FAILED_ALREADY_STARTED keeps its own status; any other error code is
            // reported as SCAN_STOPPED. The timer is cancelled because the scan is no longer
            // running.
            val status = when (errorCode) {
                SCAN_FAILED_ALREADY_STARTED -> ScanStatus.SCAN_FAILED_ALREADY_STARTED
                else -> ScanStatus.SCAN_STOPPED
            }
            scanStatus.postValue(status)
            scanJob.cancelChildren()
            super.onScanFailed(errorCode)
        }
    }

    /**
     * Adds a device only if the current list does not already contain it, and BluetoothDevice
     * equality compares addresses. The list is copied and the copy posted rather than changed in
     * place, so observers always receive a new list. Example: results A, B, A give a list of A
     * then A and B, and the second A posts nothing.
     */
    private fun addDevice(device: BluetoothDevice) {
        Log.d(this.javaClass.simpleName,".. add from ScanResult ${device.getAddress()}")
        foundBleDevices.value!!.let {
            if (it.contains(device).not()) {
                val list = foundBleDevices.value!!.toMutableList()
                list.add(device)
                foundBleDevices.postValue(list.toList())
            }
        }
    }


    /**
     * enable=true launches the stop timer first, clears the list, then starts the filtered scan,
     * or posts SCAN_FAILED_NO_BLE when Bluetooth is off. The timer runs in both cases, so a failed
     * start still ends with SCAN_STOPPED a minute later. enable=false stops the scanner, posts
     * SCAN_STOPPED and cancels the timer. When the timer itself makes this call, cancelChildren
     * cancels its own coroutine, but only after the stop and the status post have already run.
     */
    private fun scanDevices(enable: Boolean) {
        if (enable) {
            scanScope.launch {
                delay(SCAN_PERIOD)
                scanDevices(false)
            }
            foundBleDevices.postValue(ArrayList())
            if (isEnabled()) {
                val bluetoothLeScanner = mBluetoothAdapter!!.getBluetoothLeScanner()
                bluetoothLeScanner.startScan(scanFilters2, scanSettings, mScanCallback)
                scanStatus.postValue(ScanStatus.SCAN_STARTED)
            } else {
                scanStatus.postValue(ScanStatus.SCAN_FAILED_NO_BLE)
            }
        } else {
            val bluetoothLeScanner = mBluetoothAdapter?.getBluetoothLeScanner()
            bluetoothLeScanner?.stopScan(mScanCallback)
            scanStatus.postValue(ScanStatus.SCAN_STOPPED)
            scanJob.cancelChildren()
        }
    }

    /**
     * Stops any running scan, drops a current connection, then starts a fresh scan with an empty
     * device list.
     */
    override fun startScanDevices() {
        Log.d(javaClass.simpleName, "startScanDevices")
        stopScanDevices()
        mDeviceAddress?.let {
            if (it.isEmpty().not()) {
                disconnectFromDevice()
            }
        }

        // The stop only posts its status, so the scan starts again whether or not one was running.
        scanDevices(true)
    }

    /**
     * Reads value, which a postValue only updates once the main thread applies it, so a scan
     * started moments before may not yet read as SCAN_STARTED here.
     */
    override fun stopScanDevices() {
        Log.d(javaClass.simpleName, "stopScanDevices")
        if (scanStatus.value == ScanStatus.SCAN_STARTED) {
            scanDevices(false)
        }
    }
    /* SCAN */

    /* CONNECT */
    private val connectionStatus: MutableLiveData<DeviceConnectionWifi> = MutableLiveData<DeviceConnectionWifi>().apply {
        // Starts as a DeviceConnectionWifi built with its defaults; connectToDevice returns this
        // same object to every caller.
        this.value = DeviceConnectionWifi()
    }

    /**
     * Replaced on each new connection. disconnectFromDevice closes it but leaves the field set, so
     * requireConnection still returns that closed connection afterwards.
     */
    private var deviceConnection: GattConnection? = null

    /**
     * Throws IllegalStateException with this message until a connection exists. Every coroutine
     * calls it when it runs, not when it is launched, so it gets whichever connection is current
     * at that moment.
     */
    internal fun requireConnection() = checkNotNull(deviceConnection) { "Call connect() first!" }

    override fun getConnectionStatus(): MutableLiveData<DeviceConnectionWifi> {
        return connectionStatus
    }

    /**
     * Returns the shared connectionStatus, not a per-call result; the outcome is posted later. For
     * example, the same MAC while CONNECTED or CONNECTING returns at once, the same MAC in any
     * other state is closed and reconnected, and a different MAC closes the old device first.
     */
    override fun connectToDevice(deviceMAC: String): LiveData<DeviceConnectionWifi> {
        Log.d(javaClass.simpleName, "Connect to Device $deviceMAC, current Device Address - $mDeviceAddress")

        // if we are in the scanning mode - reset it first
        if (scanStatus.value != ScanStatus.SCAN_STOPPED) {
            stopScanDevices()
        }

        mDeviceAddress?.let {
            if (it.isEmpty().not()) {
                if (mDeviceAddress == deviceMAC) {
                    // connection in progress or already connected
                    Log.d(javaClass.simpleName, "... already connected")
                    if (connectionStatus.value?.state == DeviceConnectionState.CONNECTED) {
                        return connectionStatus // we are already working with this device
                    } else {
                        // keep a link still in progress; a dropped one is closed and reopened below
                        if (connectionStatus.value?.state == DeviceConnectionState.CONNECTING) {
                            return connectionStatus // we are already working with this device
                        }
                        // the old link dropped: close it before connecting again
                        disconnectFromDevice()
                    }
                } else {
                    // we already have another connected device. we need to disconnect it first.
                    Log.d(javaClass.simpleName, "... disconnect from previous device")
                    disconnectFromDevice()
                }
            }
        }

        // Set before the connection exists, so that the state listener and the bond receiver match
        // their events against the new device.
        mDeviceAddress = deviceMAC

        // getRemoteDevice throws IllegalArgumentException for a string that is not a valid
        // Bluetooth address.
        val remoteDevice = mBluetoothAdapter!!.getRemoteDevice(deviceMAC)

        deviceConnection = GattConnection(context, remoteDevice, connectionSettings)

        // The listener consumes state changes until the channel closes or disconnectFromDevice
        // cancels connectionScope's children.
        connectionScope.launch {
            requireConnection().stateChangeChannel.consumeEach { change ->
                Log.d(javaClass.simpleName, " *************************** connection state changed: $change")
                when (change.newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        // A bonded device goes straight to initDevice. Otherwise the bond receiver
                        // is registered and bonding starts, and initDevice runs later from the
                        // receiver once the bond completes.
                        if (requireConnection().bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                            connectionScope.launch {
                                initDevice()
                            }
                        } else {
                            val filter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                            context.registerReceiver(mBondingBroadcastReceiver, filter)
                            bondDevice(deviceMAC)
                        }
                    }
                    // DISCONNECTING is treated like DISCONNECTED. The status is posted only while
                    // mDeviceAddress equals the current connection's address; after
                    // disconnectFromDevice has cleared the address, these events post nothing and
                    // that method posts the status itself.
                    BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_DISCONNECTING -> {
                        mDeviceAddress?.let {
                            if (it == requireConnection().bluetoothDevice.address) {
                                connectionStatus.postValue(DeviceConnectionWifi(DeviceConnectionState.DISCONNECTED))
                            }
                        }
                    }
                }
            }
        }
        // Launched separately so that the listener keeps consuming state changes while connect
        // suspends.
        connectionScope.launch {
            requireConnection().connect()
        }

        return connectionStatus
    }

    /**
     * createBond only starts pairing and returns at once. The outcome arrives as
     * ACTION_BOND_STATE_CHANGED at mBondingBroadcastReceiver, and a device that is already bonded
     * is left alone.
     */
    private fun bondDevice(address: String) {
        if (mBluetoothAdapter == null) {
            Log.w(javaClass.simpleName, "BluetoothAdapter not initialized or unspecified address.")
        } else {
            var device: BluetoothDevice? = mBluetoothAdapter?.getRemoteDevice(address)
            (device != null && device.getBondState() == BluetoothDevice.BOND_BONDED).let {
                if (it.not()) {
                    device?.createBond()
                }
            }

            Log.d(javaClass.simpleName, "!!!!!!!! bondDevice BluetoothDevice " + device?.bondState)
        }
    }

    /**
     * Acts only on broadcasts for mDeviceAddress, with -1 standing in for a missing state extra.
     * BOND_BONDED waits COMMAND_DELAY, runs initDevice and unregisters the receiver. Other states
     * such as bonding or none leave it registered and do nothing.
     */
    private val mBondingBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            val bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)
            val previousBondState =
                intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1)
            Log.d(javaClass.simpleName, "Bond state changed for: " + device?.address + " new state: " + bondState + " previous: " + previousBondState)

            if (device?.address != mDeviceAddress) {
                return
            }
            if (bondState == BluetoothDevice.BOND_BONDED) {
                Log.d(javaClass.simpleName, "BOND_BONDED BOND_BONDED BOND_BONDED")
                connectionScope.launch {
                    delay(COMMAND_DELAY)
                    initDevice()
                }
                // Unregistering stops later bond changes from starting initDevice again; the init
                // launched above still runs.
                context.unregisterReceiver(this)

            }
        }
    }

    /**
     * Order: wait, discover services (which are only logged here), run the readDeviceState check,
     * post CONNECTED with a new device object, then request an MTU of 512. CONNECTED is posted
     * before the MTU request finishes, so observers may start requests while the MTU is still the
     * default.
     */
    internal suspend fun initDevice() {
        Log.d(this.javaClass.simpleName, "*************** Init Device ***************")
        delay(COMMAND_DELAY)

        val services = requireConnection().discoverServices()
        for (service in services) {
            Log.d(this.javaClass.simpleName, "service ${service.uuid}")
            val characteristics = service.characteristics
            for (characteristic in characteristics) {
                Log.d(this.javaClass.simpleName, "             characteristic ${characteristic.uuid}")
            }
        }

        Log.d(this.javaClass.simpleName, "*************** ... reading characteristics ***************")
        if (readDeviceState()) {
            Log.d(this.javaClass.simpleName, "*************** ... subscribing and updating values ***************")
            val toshibaRCUWifi = getDeviceWithCharacteristics()
            connectionStatus.postValue(DeviceConnectionWifi(DeviceConnectionState.CONNECTED, toshibaRCUWifi))
            requireConnection().requestMtu(512)
            Log.d(requireConnection().notifyChannel.javaClass.simpleName, "*************** Device initiated! ***************")
        }
    }

    /**
     * Creates the inner device object for the current connection's address;
     * initStaticCharacteristics only logs.
     */
    private fun getDeviceWithCharacteristics(): ToshibaRCUWifi {
        val toshibaRCUWifi = ToshibaRCUWifi(requireConnection().bluetoothDevice.address)
        Log.d(toshibaRCUWifi.javaClass.simpleName, "      ...subscribe on  通知")
        toshibaRCUWifi.initStaticCharacteristics()
        return toshibaRCUWifi
    }

    /**
     * Only waits COMMAND_DELAY and returns true, so initDevice always continues to the CONNECTED
     * branch.
     */
    private suspend fun readDeviceState(): Boolean {
        Log.d(this.javaClass.simpleName, "readDeviceState")

        // wait until the device is ready to communicate
        delay(COMMAND_DELAY)

        return true
    }

    /* Disconnect */
    override fun disconnectFromDevice() {
        // Cancels every child of connectionScope, which covers the state listener, notification
        // loops and pending requests. It then closes the connection in a new coroutine, which the
        // SupervisorJob still allows. setValue must run on the main thread, so callers must call
        // this there. Observers get DISCONNECTED at once from setValue and again when the posted
        // value is applied.
        Log.d(javaClass.simpleName, "disconnectFromDevice")
        connectionJob.cancelChildren()
        if (deviceConnection != null) {
            // Captured in a local so that the coroutine closes this connection even if a new
            // connectToDevice replaces deviceConnection before it runs.
            val connection = requireConnection()
            connectionScope.launch {
                if (connectionSettings.allowAutoConnect) {
                    Log.d(javaClass.simpleName, "disconnectFromDevice close()")
                    connection.close(true)
                } else {
                    Log.d(javaClass.simpleName, "disconnectFromDevice disconnect()")
                    connection.disconnect()
                }
            }
        }

        mDeviceAddress = null
        connectionStatus.value = DeviceConnectionWifi(DeviceConnectionState.DISCONNECTED)
        connectionStatus.postValue(DeviceConnectionWifi(DeviceConnectionState.DISCONNECTED))
    }
    /* CONNECT */

    private var connectionJob: CompletableJob = SupervisorJob()
    /**
     * Runs all GATT work. The SupervisorJob lets disconnectFromDevice cancel the current work
     * while keeping the scope usable for the next connection.
     */
    private val connectionScope = CoroutineScope(Dispatchers.IO + connectionJob)

    /**
     * Turns on notifications on the remote device, then posts each notified characteristic to
     * liveData through the mapper until the coroutine is cancelled. requireCharacteristic throws
     * if the service or characteristic is absent.
     */
    private fun <T> generateObserveRequest(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        liveData: MutableLiveData<T>,
        responseMapper: (BluetoothGattCharacteristic) -> T
    ): LiveData<T> {
        connectionScope.launch {
            val connection = requireConnection()
            val characteristic = connection.requireCharacteristic(serviceUUID, characteristicUUID)
            connection.setCharacteristicNotificationsEnabledOnRemoteDevice(characteristic, true)
            connection.openNotificationSubscription(characteristic, false).consumeEach {
                liveData.postValue(responseMapper(it))
            }
        }
        return liveData
    }

    /**
     * Returns quietly when the characteristic is absent. Every chunk is kept in list, and each
     * chunk that contains '}' calls the mapper with the whole list so far. The list is never
     * cleared: chunks {"a": and 1} give the mapper two items, and a later {"b":2} gives it three.
     */
    private fun generateObserveProbableRequest(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        responseMapper: (List<BluetoothGattCharacteristic>) -> Unit
    ) {
        connectionScope.launch {
            val connection = requireConnection()
            val characteristic = connection.characteristic(serviceUUID, characteristicUUID) ?: return@launch
            connection.setCharacteristicNotificationsEnabledOnRemoteDevice(characteristic, true)
            val list: MutableList<BluetoothGattCharacteristic> = ArrayList()
            val channel = connection.openNotificationSubscription(characteristic, false)
            channel.iterator()
            val stringBuffer = StringBuffer()
            channel.consumeEach {
                val s = String(it.value, Charsets.UTF_8)
                list.add(it)
                stringBuffer.append(s)
                LogUtils.e("it:$s")
                // a closing brace marks the end of a JSON response
                if (s.contains("}")) {
                    responseMapper(list)
                    LogUtils.e("stringBuffer:$stringBuffer")
                }
            }
        }
    }

    /**
     * Reads once and posts BaseResponse(result), or BaseResponse(null, Error(statusCode, "")) when
     * the read fails with OperationFailedException. An exception from requireCharacteristic
     * happens outside the try and is not turned into a response.
     */
    private fun <T> generateGetRequest(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        responseMapper: (BluetoothGattCharacteristic) -> T
    ): SingleLiveEvent<BaseResponse<T>> {
        val getRequest = SingleLiveEvent<BaseResponse<T>>()
        connectionScope.launch {
            val connection = requireConnection()
            val characteristic = connection.requireCharacteristic(serviceUUID, characteristicUUID)
            try {
                val response = connection.readCharacteristic(characteristic)
                val result = responseMapper(response)
                LogUtils.e(response.toString())
                getRequest.postValue(BaseResponse(result))
            } catch (e: OperationFailedException) {
                getRequest.postValue(BaseResponse<T>(null, com.jaltavik.tcac.ble.Error(e.statusCode, "")))
            }
        }
        return getRequest
    }

    /**
     * Like generateGetRequest, but a missing characteristic ends the coroutine, so nothing is ever
     * posted to the returned event.
     */
    private fun <T> generateGetProbableRequest(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        responseMapper: (BluetoothGattCharacteristic) -> T
    ): SingleLiveEvent<BaseResponse<T>> {
        val getRequest = SingleLiveEvent<BaseResponse<T>>()
        connectionScope.launch {
            val connection = requireConnection()
            val characteristic = connection.characteristic(serviceUUID, characteristicUUID) ?: return@launch
            try {
                val result = responseMapper(connection.readCharacteristic(characteristic))
                getRequest.postValue(BaseResponse(result))
            } catch (e: OperationFailedException) {
                getRequest.postValue(BaseResponse<T>(null, com.jaltavik.tcac.ble.Error(e.statusCode, "")))
            }
        }
        return getRequest
    }

    /**
     * Sets the value and the write type on the characteristic object before writing. The mapper
     * receives the characteristic that writeCharacteristic returns, and failures are posted the
     * same way as in generateGetRequest.
     */
    private fun <T> generateSetRequest(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        value: ByteArray,
        responseMapper: (BluetoothGattCharacteristic) -> T
    ): SingleLiveEvent<BaseResponse<T>> {
        val setRequest = SingleLiveEvent<BaseResponse<T>>()
        connectionScope.launch {
            val connection = requireConnection()
            val characteristic = connection.requireCharacteristic(serviceUUID, characteristicUUID)
            characteristic.value = value
            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            try {
                val response = connection.writeCharacteristic(characteristic)
                val result = responseMapper(response)
                setRequest.postValue(BaseResponse(result))
                LogUtils.e("response:$response")
            } catch (e: OperationFailedException) {
                setRequest.postValue(BaseResponse<T>(null, com.jaltavik.tcac.ble.Error(e.statusCode, "")))
            }
        }
        return setRequest
    }

    /**
     * Like generateSetRequest, but a missing characteristic means the returned event never gets a
     * value.
     */
    private fun <T> generateSetProbableRequest(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        mValue: ByteArray,
        responseMapper: (BluetoothGattCharacteristic) -> T
    ): SingleLiveEvent<BaseResponse<T>> {
        val setRequest = SingleLiveEvent<BaseResponse<T>>()
        connectionScope.launch {
            val connection = requireConnection()
            val characteristic = connection.characteristic(serviceUUID, characteristicUUID) ?: return@launch
            characteristic.value = mValue
            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            try {
                val result = responseMapper(connection.writeCharacteristic(characteristic))
                setRequest.postValue(BaseResponse(result))
            } catch (e: OperationFailedException) {
                setRequest.postValue(BaseResponse<T>(null, com.jaltavik.tcac.ble.Error(e.statusCode, "")))
            }
        }
        return setRequest
    }

    /* ToshibaRCUWifi */
    inner class ToshibaRCUWifi(private val macAddress: String) {

        /**
         * Inner class, so its requests run on the module's connectionScope and read the module's
         * connectionStatus and current connection.
         */
        val MACAddress: String get() = macAddress
        var notificationSubscription: ReceiveChannel<BluetoothGattCharacteristic>? = null
        var StuArray: Array<ByteArray> = emptyArray()

        /**
         * Mirrors the module's connection state; Transformations.map only runs the mapping while
         * the result has an active observer.
         */
        private val deviceConnectionStatus: LiveData<DeviceConnectionState> =
            Transformations.map(this@BLEModuleWifi.connectionStatus) {
                if (this.macAddress == this.macAddress) {
                    it.state
                } else {
                    return@map DeviceConnectionState.DISCONNECTED
                }

            }

        /**
         * Counts subscribers per LiveData instance, keyed by identity because LiveData does not
         * override equals. Entries stay in the map at zero rather than being removed.
         */
        private val subscriptionsMap = mutableMapOf<LiveData<*>, Int>()

        /**
         * The first call for a LiveData stores 0 and launches notificationLoop. A later call that
         * finds the count at 0 relaunches subscribeNotifications, and each call then adds one.
         * Trace: subscribe gives 1 and starts the loop, subscribe gives 2, unsubscribe gives 1,
         * unsubscribe gives 0 and launches unsubscribeNotifications, and subscribing again calls
         * subscribeNotifications and gives 1.
         */
        private fun <T> subscribeOnNotifications(
            serviceUUID: UUID,
            characteristicUUID: UUID,
            liveData: MutableLiveData<T>,
            responseMapper: (BluetoothGattCharacteristic) -> T
        ): LiveData<T> {
            if (subscriptionsMap.containsKey(liveData)) {
                if (subscriptionsMap[liveData]!! == 0) {
                    connectionScope.launch {
                        subscribeNotifications(serviceUUID, characteristicUUID)
                    }
                }
            } else {
                subscriptionsMap[liveData] = 0
                connectionScope.launch {
                    notificationLoop(
                        serviceUUID,
                        characteristicUUID,
                        responseMapper,
                        liveData
                    )
                }
            }
            subscriptionsMap[liveData] = subscriptionsMap[liveData]!! + 1
            return liveData
        }


        /**
         * An unknown LiveData is ignored. A count of 1 launches unsubscribeNotifications and drops
         * to 0, and the count never goes below 0, so extra unsubscribes do nothing.
         */
        private fun <T> unsubscribeFromNotifications(
            serviceUUID: UUID,
            characteristicUUID: UUID,
            liveData: MutableLiveData<T>
        ): LiveData<T> {
            val count: Int =
                subscriptionsMap[liveData] ?: // if liveData was not subscribed before - just ignore this request
                return liveData

            if (count == 1) {
                connectionScope.launch {
                    unsubscribeNotifications(serviceUUID, characteristicUUID)
                }
            }
            if (count > 0) {
                subscriptionsMap[liveData] = count - 1
            }
            return liveData
        }


        /**
         * Only logs for now; getDeviceWithCharacteristics calls it once per connection.
         */
        fun initStaticCharacteristics() {
            Log.d(this.javaClass.simpleName, "Init Static Characteristics:")
        }

        /**
         * Serialises the SSID and password to JSON, encrypts it with TwoFishUtil.base64EcbEncrypt
         * using keys, and sends it as request type 1 through sendBle. The returned event receives
         * the result that sendBleWrites posts. Only KeyException is caught here; any other
         * exception reaches the caller.
         */
        fun setWifiSsid(ssid:String,pwd:String,keys:String):SingleLiveEvent<BleRequestAndResult>{
            val s = SingleLiveEvent<BleRequestAndResult>()
               val obtain= BleRequest.WIFI(ssid,pwd)
               val json = GsonUtils.toJson(obtain)
            try {
                val base64EcbEncrypt = TwoFishUtil.base64EcbEncrypt(json, keys)
                sendBle(BleRequest(1,null,null,base64EcbEncrypt),s)
                LogUtils.e("TwoFish 加密后base64：$base64EcbEncrypt")
            }catch (e:KeyException){
                LogUtils.e(e)
                // The error text is no JSON reply, so the caller takes it as a failure.
                s.postValue(BleRequestAndResult(BleRequest(1), e.toString()))
            }

           return s
        }
        /**
         * Serialises the request and turns it with MainTest.sendBleCommandByte into the data for
         * sendBleWrites, which runs on connectionScope and gets the device object, the LiveData
         * and the original request. disconnectFromDevice cancels it like any other connection
         * work.
         */
        fun sendBle(data:BleRequest,liveData: MutableLiveData<BleRequestAndResult>){
                val json = GsonUtils.toJson(data)
            LogUtils.e("Json wix:${json}")
            val sendBleCommandByte = MainTest.sendBleCommandByte(json)
            connectionScope.launch {
                sendBleWrites(sendBleCommandByte,this@ToshibaRCUWifi,liveData,data)
            }
        }

    }
    /* ToshibaRCUWifi */
}
