/*
 * Scans for BLE devices that advertise one service, connects to a chosen device through a
 * coroutine GATT wrapper, bonds it when needed, reads its capability characteristics and exposes
 * an air-conditioner remote model. Scan results and connection state reach observers through
 * LiveData. BLEModule owns the single current GattConnection and its address, and
 * requireConnection is the gate every request passes through. The order is connectToDevice, then
 * on STATE_CONNECTED either initDevice directly or createBond followed by the bonding receiver
 * calling initDevice. initDevice discovers services, reads capabilities and then builds
 * ToshibaRCU, whose get, set and subscribe methods each launch one coroutine that posts to a
 * SingleLiveEvent or to a shared LiveData.
 */
package com.jaltavik.tcac.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT16
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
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
import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import by.melvono.blemodule.models.BaseUnit
import by.melvono.blemodule.models.Buzzer
import by.melvono.blemodule.models.CentralControlLock
import by.melvono.blemodule.models.ChildLock
import by.melvono.blemodule.models.DEFAULT_FORMAT
import by.melvono.blemodule.models.DEFAULT_INCREMENT
import by.melvono.blemodule.models.DNCode
import by.melvono.blemodule.models.DealerInfo
import by.melvono.blemodule.models.FROST_PROTECTION_C
import by.melvono.blemodule.models.FROST_PROTECTION_F
import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.HistoryEvent
import by.melvono.blemodule.models.IndoorUnit
import by.melvono.blemodule.models.LEDBrightness
import by.melvono.blemodule.models.LedMode
import by.melvono.blemodule.models.LedTimer
import by.melvono.blemodule.models.LouverConfiguration
import by.melvono.blemodule.models.LouverHorizontalConfiguration
import by.melvono.blemodule.models.LouverHorizontalStep
import by.melvono.blemodule.models.LouverLock
import by.melvono.blemodule.models.LouverPosition
import by.melvono.blemodule.models.LouverVerticalStep
import by.melvono.blemodule.models.NoticeCode
import by.melvono.blemodule.models.NoticeState
import by.melvono.blemodule.models.PreHeatingState
import by.melvono.blemodule.models.QuickMode
import by.melvono.blemodule.models.RemoteMode
import by.melvono.blemodule.models.RemoteRole
import by.melvono.blemodule.models.RepairCode
import by.melvono.blemodule.models.RepairState
import by.melvono.blemodule.models.SelfCleaningState
import by.melvono.blemodule.models.ServiceCode
import by.melvono.blemodule.models.SmartDry
import by.melvono.blemodule.models.StandByMode
import by.melvono.blemodule.models.SupportedFanSpeedsConfig
import by.melvono.blemodule.models.SupportedQuickMode
import by.melvono.blemodule.models.TemperatureFormat
import by.melvono.blemodule.models.TemperatureIncrement
import by.melvono.blemodule.models.TestRun
import by.melvono.blemodule.models.Timer
import by.melvono.blemodule.models.UserInfo
import by.melvono.blemodule.models.getLedMode
import by.melvono.blemodule.models.getLedTimer
import by.melvono.blemodule.models.getLouverHorizontalConfiguration
import by.melvono.blemodule.models.getLouverPositions
import by.melvono.blemodule.models.getSupportedFanSpeedValue
import by.melvono.blemodule.models.getTemperatureFormat
import by.melvono.blemodule.models.getTemperatureIncrement
import by.melvono.blemodule.models.infoToString
import by.melvono.blemodule.models.modesFromBytes
import by.melvono.blemodule.models.supportedFanSpeedsFromBytes
import by.melvono.blemodule.models.supportedQuickModesFromBytes
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.beepiz.bluetooth.gattcoroutines.GattConnection
import com.beepiz.bluetooth.gattcoroutines.OperationFailedException
import com.beepiz.bluetooth.gattcoroutines.extensions.characteristic
import com.beepiz.bluetooth.gattcoroutines.extensions.requireCharacteristic
import com.beepiz.bluetooth.gattcoroutines.extensions.requireService
import com.beepiz.bluetooth.gattcoroutines.extensions.service
import com.jaltavik.tcac.ble.BLEAttributes.Companion.BASIC_SERVICE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.BUZZER
import com.jaltavik.tcac.ble.BLEAttributes.Companion.CENTRAL_CONTROL_LOCK_MODE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.CHILD_LOCK
import com.jaltavik.tcac.ble.BLEAttributes.Companion.DEALER_INFO
import com.jaltavik.tcac.ble.BLEAttributes.Companion.INSTALLER_SERVICE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.LED_BRIGHTNESS
import com.jaltavik.tcac.ble.BLEAttributes.Companion.LED_MODE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.LOUVER_LOCK
import com.jaltavik.tcac.ble.BLEAttributes.Companion.LOUVER_SETTING_SUPPORTING
import com.jaltavik.tcac.ble.BLEAttributes.Companion.MODE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.NEW_FEATURES_SERVICE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.NOTICE_CODE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.NOTICE_INDICATION
import com.jaltavik.tcac.ble.BLEAttributes.Companion.NUMBER_OF_INDOOR_UNITS
import com.jaltavik.tcac.ble.BLEAttributes.Companion.NUMBER_OF_OUTDOOR_UNITS
import com.jaltavik.tcac.ble.BLEAttributes.Companion.PRE_HEATING_INDICATION
import com.jaltavik.tcac.ble.BLEAttributes.Companion.QUICK_MODE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.REPAIR_CODE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.REPAIR_INDICATION
import com.jaltavik.tcac.ble.BLEAttributes.Companion.RUNNING_STAND_BY_MODE
import com.jaltavik.tcac.ble.BLEAttributes.Companion.SELF_CLEANING_OPERATION
import com.jaltavik.tcac.ble.BLEAttributes.Companion.SERVICE_HISTORY
import com.jaltavik.tcac.ble.BLEAttributes.Companion.SUPPORTED_FAN_SPEEDS
import com.jaltavik.tcac.ble.BLEAttributes.Companion.SUPPORTED_HORIZONTAL_LOUVER_STEPS
import com.jaltavik.tcac.ble.BLEAttributes.Companion.SUPPORTED_LOUVER_POSITIONS
import com.jaltavik.tcac.ble.BLEAttributes.Companion.SUPPORTED_MODES
import com.jaltavik.tcac.ble.BLEAttributes.Companion.SUPPORTED_QUICK_MODES
import com.jaltavik.tcac.ble.BLEAttributes.Companion.SUPPORTED_VERTICAL_LOUVER_STEPS
import com.jaltavik.tcac.ble.BLEAttributes.Companion.TCC_LINK_VERSION
import com.jaltavik.tcac.ble.BLEAttributes.Companion.TEMPERATURE_FORMAT
import com.jaltavik.tcac.ble.BLEAttributes.Companion.TEMPERATURE_INCREMENT
import com.jaltavik.tcac.ble.BLEAttributes.Companion.TEMPERATURE_LOWER_LIMIT
import com.jaltavik.tcac.ble.BLEAttributes.Companion.TEMPERATURE_UPPER_LIMIT
import com.jaltavik.tcac.ble.BLEAttributes.Companion.TIMER_ON_OFF_1
import com.jaltavik.tcac.ble.BLEAttributes.Companion.TIMER_ON_OFF_2
import com.jaltavik.tcac.ble.BLEAttributes.Companion.USER_INFO
import com.jaltavik.tcac.ble.BLEAttributes.Companion.USER_SERVICE
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.getBooleanValue
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.intToByteArray
import com.jaltavik.tcac.bluetooth.gattcoroutines.extensions.toByte
import java.math.BigInteger
import java.util.UUID
import java.util.Vector
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Zero is also the version initStaticCharacteristics falls back to when the TCC link
 * characteristic is absent, and version 0 selects the one-byte DN value layout in setDNValue.
 */
const val DEFAULT_TCC_LINK = 0

/**
 * Suppresses the permission lint for the whole class. Nothing in it checks Bluetooth scan or
 * connect permissions at run time, so callers must have them granted before they start a scan or a
 * connection.
 */
@SuppressLint("MissingPermission")
class BLEModule(private val context: Context) : BLEContract {

    /**
     * Null when the hardware has no Bluetooth. isEnabled then reports false and scanning posts
     * SCAN_FAILED_NO_BLE, but connectToDevice dereferences the adapter with !!, so connecting
     * requires an adapter.
     */
    private var mBluetoothAdapter: BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    /**
     * The single current connection, replaced by each connectToDevice that reaches the connect
     * step. disconnectFromDevice closes it but does not set it to null, so afterwards
     * requireConnection returns the closed connection rather than throwing.
     */
    private var deviceConnection: GattConnection? = null
    /**
     * Address of the device being connected or already connected; null or empty means none.
     * connectToDevice compares it to decide between returning early and disconnecting first, and
     * the state watcher compares it with the connection's address before reporting DISCONNECTED.
     */
    private var mDeviceAddress: String? = null

    /**
     * Throws IllegalStateException only while no connectToDevice has created a connection. Every
     * request helper, and top-level extensions such as unsubscribeFromNotifications, reach the
     * GATT connection through this call from inside their coroutines.
     */
    internal fun requireConnection(): GattConnection {
        return deviceConnection ?: throw IllegalStateException("Call connect() first!")
    }

    /**
     * Parent of the scan timeout coroutine only. scanDevices(false) and onScanFailed call
     * cancelChildren on it, which drops a pending timeout but leaves the job active, so the next
     * scan can launch a new timeout in the same scope.
     */
    private var scanJob = SupervisorJob()
    private val scanScope = CoroutineScope(Dispatchers.IO + scanJob)

    /**
     * Starts as SCAN_STOPPED, set in init. Scan callbacks and the timeout update it with postValue
     * from background threads.
     */
    private val scanStatus = MutableLiveData<ScanStatus>()
    /**
     * Hands out the mutable LiveData itself, so a value a caller posts becomes the module's scan
     * state as well.
     */
    override fun scanStatus(): MutableLiveData<ScanStatus> = scanStatus

    /**
     * Each change replaces the whole list instead of mutating it, so an observer holding the
     * previous list never sees that list change. It is reset to empty when a scan starts.
     */
    private val foundBleDevices = MutableLiveData<List<BluetoothDevice>>()
    override fun foundBLEDevices(): MutableLiveData<List<BluetoothDevice>> = foundBleDevices

    /**
     * One connection state for the whole module. Every ToshibaRCU derives its
     * deviceConnectionStatus from it. Only initDevice posts a CONNECTED value carrying the device
     * model; every other post is DISCONNECTED without a model.
     */
    private val connectionStatus = MutableLiveData<DeviceConnection>()


    /**
     * Sets the values synchronously so the LiveData getters never start without a value. addDevice
     * relies on foundBleDevices.value being non-null for its !! dereferences.
     */
    init {
        scanStatus.value = ScanStatus.SCAN_STOPPED
        foundBleDevices.value = ArrayList()

        connectionStatus.value = DeviceConnection()
    }

    private val isEnabled: Boolean get() = mBluetoothAdapter?.isEnabled ?: false

    /**
     * Called from scan callbacks on a binder thread. Duplicates are filtered by BluetoothDevice
     * equality, which compares addresses, so advertisements from A, then B, then A again leave the
     * list as [A, B]. The check reads .value, which reflects a postValue only after the main
     * thread has delivered it.
     */
    private fun addDevice(device: BluetoothDevice) {
        Log.d(
            this@BLEModule.javaClass.simpleName,
            ".. add from ScanResult ${device.address}"
        )
        if (foundBleDevices.value!!.contains(device) == false) {
            val arr = foundBleDevices.value!!.toMutableList()
            arr.add(device)
            // Uses postValue because this runs off the main thread, where setValue would throw.
            foundBleDevices.postValue(arr.toList())
        }
    }

    /**
     * The same instance starts the scan in scanDevices and is passed again to stopScan, so both
     * calls must use it. With report delay 0, results arrive through onScanResult; batch results
     * are handled the same way.
     */
    private val mScanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            Log.d(javaClass.simpleName, "onScanResult $result")
            // A null result is skipped; otherwise its device goes through addDevice's duplicate
            // check.
            result?.let { addDevice(it.device) }
            super.onScanResult(callbackType, result)
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            Log.d(javaClass.simpleName, "onBatchScanResults $results")
            results?.forEach {
                addDevice(it.device)
            }
            super.onBatchScanResults(results)
        }

        // SCAN_FAILED_ALREADY_STARTED gets its own status so observers can tell it apart, and any
        // other error code is reported as SCAN_STOPPED. The pending timeout is cancelled because
        // no running scan is left for it to stop.
        override fun onScanFailed(errorCode: Int) {
            Log.d(javaClass.simpleName, "onScanFailed $errorCode")
            scanStatus().postValue(
                if (errorCode == SCAN_FAILED_ALREADY_STARTED) {
                    ScanStatus.SCAN_FAILED_ALREADY_STARTED
                } else
                    ScanStatus.SCAN_STOPPED
            )
            scanJob.cancelChildren()
            super.onScanFailed(errorCode)
        }
    }


    /**
     * Registered in connectToDevice only when the newly connected device is not yet bonded. It
     * does not compare the intent's device with the connected one. It logs BONDING and NONE and
     * stays registered through them; on BONDED it starts initDevice on the current connection and
     * unregisters itself.
     */
    private val mBondingBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val mDevice = intent?.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            // The two int extras default to -1 when absent, which matches no branch of the when
            // below, so such an intent changes nothing.
            val mState = intent?.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)
            val mPrevState = intent?.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1)

            Log.d(this::class.java.simpleName, "BroadcastReceiver BluetoothDevice ${mDevice?.address}")

            Log.d(this::class.java.simpleName, "BroadcastReceiver device state ${mDevice?.bondState} / $mState/$mPrevState")

            when (mState) {
                BluetoothDevice.BOND_BONDING -> { Log.d(this::class.java.simpleName, "************************* BOND -BONDING-")}
                BluetoothDevice.BOND_NONE -> { Log.d(this::class.java.simpleName, "************************* BOND -NONE-")}
                // receiver for bonded device
                BluetoothDevice.BOND_BONDED -> {
                    Log.d(this::class.java.simpleName, "************************* BOND -BONDED-")
                    // start init device
                    connectionScope.launch {
                        initDevice()
                    }

                    // Unregistered only after BONDED, so a later connect of an unbonded device
                    // registers it again in connectToDevice.
                    context?.unregisterReceiver(this)
                }
            }
        }
    }

    /**
     * Parent of every connection, request and notification coroutine. disconnectFromDevice cancels
     * all of its children at once while the job itself stays active, so the next connection
     * launches into the same scope.
     */
    private var connectionJob = SupervisorJob()
    /**
     * All connection and notification work runs here, off the main thread, so values reach
     * LiveData through postValue. Every request is launched separately, so requests run
     * concurrently and their results can arrive in any order. Once a launch is cancelled, the
     * event it would fill never receives a value.
     */
    private val connectionScope = CoroutineScope(Dispatchers.IO + connectionJob)

    // Notifications of one characteristic, enabled on the device before the first one is awaited.
    private fun GattConnection.subscriptionFlow(serviceUUID: UUID, characteristicUUID: UUID): Flow<BluetoothGattCharacteristic> = flow {
        val characteristic = requireCharacteristic(serviceUUID, characteristicUUID)
        // Notifications are switched on at the device before the subscription channel opens. If
        // the characteristic is missing, requireCharacteristic throws and nothing is enabled.
        setCharacteristicNotificationsEnabledOnRemoteDevice(characteristic, true)
        // false keeps notifications enabled at the device when the channel closes. emitAll
        // consumes the channel, so cancelling the collector closes the subscription.
        emitAll(openNotificationSubscription(characteristic, false))
    }

    @SuppressLint("MissingPermission")
    private fun scanDevices(enable: Boolean) {
        if (enable) {
            // Example: this coroutine stops a scan started at t = 0 at t = 60 s, unless
            // stopScanDevices or onScanFailed cancels it first. When it fires, scanDevices(false)
            // cancels this same coroutine as its last step, which has no further effect.
            scanScope.launch {
                delay(SCAN_PERIOD)
                scanDevices(false)
            }
            // Cleared before the scan starts, so a new scan begins from an empty list.
            foundBleDevices.postValue(ArrayList())

            if (isEnabled) {
                // The !! cannot fail here, because isEnabled is false whenever the adapter is
                // null.
                mBluetoothAdapter!!.bluetoothLeScanner.startScan(
                    scanFilters,
                    scanSettings,
                    mScanCallback
                )

                scanStatus?.postValue(ScanStatus.SCAN_STARTED)
            } else {
                scanStatus?.postValue(ScanStatus.SCAN_FAILED_NO_BLE)
            }

        } else {
            // Both calls use ?., so stopping also works without an adapter or while Bluetooth is
            // off, when bluetoothLeScanner returns null.
            mBluetoothAdapter?.bluetoothLeScanner?.stopScan(mScanCallback)
            scanStatus.postValue(ScanStatus.SCAN_STOPPED)
            scanJob.cancelChildren()
        }
    }


    override fun startScanDevices() {
        Log.d(javaClass.simpleName, "startScanDevices")
        // Any running scan is stopped and any current device is dropped before a new scan starts.
        // The stop only posts its status, so the scan starts again whether or not one was running.
        stopScanDevices()
        // So starting a scan with a device attached leaves connectionStatus at DISCONNECTED. When
        // no address is held, disconnectFromDevice is skipped.
        if (!mDeviceAddress.isNullOrEmpty()) {
            disconnectFromDevice()
        }
        scanDevices(true)
    }

    /**
     * Acts only when the delivered status is SCAN_STARTED. Any other status, including
     * SCAN_FAILED_NO_BLE with its timeout still armed, is left alone.
     */
    override fun stopScanDevices() {
        Log.d(javaClass.simpleName, "stopScanDevices")
        if (scanStatus.value == ScanStatus.SCAN_STARTED) {
            scanDevices(false)
        }
    }

    companion object {
        /**
         * Pause before the first GATT work of a connection: 500 ms up to API 26, 300 ms above
         * that. initDevice waits once and readDeviceState waits once more, so the first read
         * starts after two pauses plus discovery time: at least 1 s on API 26 and at least 600 ms
         * on newer versions.
         */
        private val COMMAND_DELAY: Long = if (Build.VERSION.SDK_INT <= 26) 500L else 300L
        private const val DISABLE_NOTIFICATIONS_ON_CHANNEL_CLOSE = false
        /**
         * Only advertisements carrying BLEAttributes.ADVERTISED_SERVICE reach mScanCallback, so
         * foundBleDevices holds only such devices.
         */
        private val scanFilters: Vector<ScanFilter> =
            Vector<ScanFilter>().apply {
                add(
                    ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid(BLEAttributes.ADVERTISED_SERVICE))
                        .build()
                )
            }

        /**
         * Low-latency scanning with report delay 0 delivers each match through onScanResult as it
         * arrives. CALLBACK_TYPE_ALL_MATCHES is set only from API 23 (M), where that setter
         * exists.
         */
        private val scanSettings: ScanSettings =
            ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    }
                }
                .setReportDelay(0)
                .build()

        /**
         * Scan length in milliseconds: 60 × 1000 = 60,000 ms, which is one minute.
         */
        private const val SCAN_PERIOD: Long = 60 * 1000

        /**
         * autoConnect = true lets Android keep waiting for the device instead of failing quickly,
         * so connect() can stay suspended until the device is in range. disconnectFromDevice
         * chooses between close and disconnect from allowAutoConnect of these same settings.
         */
        private val connectionSettings: GattConnection.ConnectionSettings = GattConnection.ConnectionSettings(
            autoConnect = true,
            disconnectOnClose = true
        )
    }

    override fun getConnectionStatus(): MutableLiveData<DeviceConnection> {
        return connectionStatus
    }

    /**
     * Returns the module-wide connectionStatus, not a LiveData made for this call, so an observer
     * also sees later connects and disconnects of other devices. A new address disconnects the
     * current device first. The watcher and connect coroutines launched here live until the next
     * disconnectFromDevice cancels connectionScope's children.
     */
    override fun connectToDevice(deviceMAC: String): LiveData<DeviceConnection> {
        Log.d(this::class.java.simpleName, "Connect to Device $deviceMAC, current Device Address - $mDeviceAddress")

        // Any scan not in SCAN_STOPPED is asked to stop. The request takes effect only when the
        // status is SCAN_STARTED.
        if (scanStatus.value != ScanStatus.SCAN_STOPPED) stopScanDevices()

        if (!mDeviceAddress.isNullOrEmpty()) {
            // For the same address the early return is taken whatever the current state is,
            // whether connecting, connected or disconnected. The existing connection is kept and
            // no new connect is attempted.
            if (mDeviceAddress == deviceMAC) {
                Log.d(this::class.java.simpleName, "... already connected")
                if (mDeviceAddress.isNullOrEmpty()) {
                    when {
                        connectionStatus.value?.state == DeviceConnectionState.CONNECTED -> return connectionStatus
                        connectionStatus.value?.state == DeviceConnectionState.CONNECTING -> return connectionStatus
                    }
                } else return connectionStatus
            } else {
                Log.d(this::class.java.simpleName, "... disconnect from previous device")
                // Closing the old connection clears mDeviceAddress and posts DISCONNECTED before
                // the new address is set below.
                disconnectFromDevice()
            }
        }

        // Set before the connection exists, because the state watcher compares each event's device
        // address against it.
        mDeviceAddress = deviceMAC

        // getRemoteDevice throws IllegalArgumentException for a malformed MAC address, and the !!
        // throws when there is no adapter. Both happen on the caller's thread.
        val mDevice = mBluetoothAdapter!!.getRemoteDevice(deviceMAC)
        // Replaces the reference without closing the previous connection. For a different address,
        // disconnectFromDevice above has already launched its close.
        deviceConnection = GattConnection(context, mDevice, connectionSettings)

        connectionScope.launch {
            // consumeEach reads state changes until the channel closes or this coroutine is
            // cancelled, so the watcher lasts as long as the connection. Every STATE_CONNECTED,
            // including one after an automatic reconnect, runs bonding or initDevice again.
            requireConnection().stateChangeChannel.consumeEach {
                Log.d(this@launch::class.java.simpleName, " *************************** connection state changed: $it")
                // Other states, such as STATE_CONNECTING, are ignored.
                when (it.newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        // device has been connected - bond it or, if already bonded, init it;
                        // the receiver catches the bonding event
                        if (requireConnection().bluetoothDevice.bondState == BluetoothDevice.BOND_BONDED) {
                            // Launched separately so the watcher keeps draining state changes
                            // while initDevice suspends.
                            connectionScope.launch {
                                initDevice()
                            }
                        } else {
                            // The receiver is registered before createBond is requested, so the
                            // BONDED broadcast arrives at a registered receiver.
                            val filter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                            context.registerReceiver(mBondingBroadcastReceiver, filter)
                            bondDevice(deviceMAC)
                        }
                    }
                    BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_DISCONNECTING -> {
                        // Reported only for the current device. After a switch or
                        // disconnectFromDevice, mDeviceAddress differs or is null, so late events
                        // of the old connection are dropped. STATE_DISCONNECTING counts as
                        // disconnected.
                        if (mDeviceAddress.equals(requireConnection().bluetoothDevice.address)) connectionStatus.postValue(DeviceConnection(DeviceConnectionState.DISCONNECTED))
                    }
                }
            }
        }

        connectionScope.launch {
            // connect() suspends until the link is up. It runs in its own coroutine so the watcher
            // above keeps consuming state changes meanwhile.
            requireConnection().connect()
        }

        return connectionStatus
    }

    /**
     * Looks the device up again by address rather than taking it from the connection. createBond
     * only starts bonding; the result arrives through mBondingBroadcastReceiver, which then calls
     * initDevice. Without an adapter it logs and returns, and initialisation never starts.
     */
    private fun bondDevice(address: String) {

        if (mBluetoothAdapter == null) {
            Log.w(this::class.java.simpleName, "BluetoothAdapter not initialized or unspecified address.")
            return
        }

        val device = mBluetoothAdapter?.getRemoteDevice(address)

        // An already bonded device is not bonded again, and a null device calls nothing.
        if (device?.bondState != BluetoothDevice.BOND_BONDED) device?.createBond()

        Log.d(this::class.java.simpleName, "!!!!!!!! bondDevice BluetoothDevice ${device?.bondState}")
    }

    /**
     * Runs on each connect of a bonded device and after bonding completes. Services must be
     * discovered before readDeviceState can look up characteristics. readDeviceState must fill
     * their cached values before getDeviceWithCharacteristics decodes them without GATT traffic.
     * On a failed read it returns early, and readDeviceState has already posted DISCONNECTED.
     */
    internal suspend fun initDevice() {
        Log.d(this::class.java.simpleName, "*************** Init Device ***************")
        // discover services
        delay(COMMAND_DELAY)
        // The result is only logged; readDeviceState and initStaticCharacteristics look the
        // services up again by UUID.
        requireConnection().discoverServices().forEach { service ->
            Log.d(this::class.java.simpleName, "service ${service.uuid}")
            service.characteristics.forEach { charact ->
                Log.d(this::class.java.simpleName, "             characteristic ${charact.uuid}")
            }
        }

        // Read characteristics
        Log.d(this::class.java.simpleName, "*************** ... reading characteristics ***************")
        if (readDeviceState().not()) return

        // subscribe and update values
        Log.d(this::class.java.simpleName, "*************** ... subscribing and updating values ***************")


        // Builds the model synchronously, including its static values, so observers that receive
        // the CONNECTED value below can read them at once.
        val deviceWithCharacteristics = getDeviceWithCharacteristics()
        connectionStatus.postValue(DeviceConnection(DeviceConnectionState.CONNECTED, deviceWithCharacteristics))

        // Requested after CONNECTED is posted; the MTU the device grants is not used here.
        requireConnection().requestMtu(512)

        Log.d(this::class.java.simpleName, "*************** Device initiated! ***************")
    }

    // region ********* General methods***************

    // Builds the device model and keeps its limits and louver steps updated from notifications.
    private fun getDeviceWithCharacteristics(): ToshibaRCU {
        // Keyed by the address of the connection in use now. The model is rebuilt on every
        // initDevice, so each connection starts with fresh subscription counts.
        val device = ToshibaRCU(requireConnection().bluetoothDevice.address)

        Log.d(device::class.java.simpleName, "      ...subscribe on TEMPERATURE_UPPER_LIMIT")

        // Each of these three coroutines keeps its notification channel open for the life of the
        // connection and runs alongside this method. The initial values therefore come from
        // initStaticCharacteristics below, and notifications overwrite them later.
        connectionScope.launch {
            requireConnection().run {
                val temperature = requireCharacteristic(BLEAttributes.BASIC_SERVICE, BLEAttributes.TEMPERATURE_UPPER_LIMIT)
                setCharacteristicNotificationsEnabledOnRemoteDevice(temperature, true)

                openNotificationSubscription(temperature, false)
                    .consume {
                        for (characteristic in this) {
                            // The loop reads the shared characteristic object, which holds the
                            // value just notified. Raw values are signed half-degree counts: raw
                            // 36 gives 18.0 and raw -10 gives -5.0.
                            device.temperatureUpperLimit =
                                temperature.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 0)!!
                                    .toFloat() / 2
                        }
                    }
            }
        }

        Log.d(device::class.java.simpleName, "      ...subscribe on TEMPERATURE_LOWER_LIMIT")

        connectionScope.launch {
            requireConnection().run {
                val temperature = requireCharacteristic(BLEAttributes.BASIC_SERVICE, BLEAttributes.TEMPERATURE_LOWER_LIMIT)
                setCharacteristicNotificationsEnabledOnRemoteDevice(temperature, true)

                openNotificationSubscription(temperature, false)
                    .consume {
                        for (characteristic in this) {
                            // Same half-degree decoding as the upper limit: raw 33 gives 16.5.
                            device.temperatureLowerLimit =
                                temperature.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 0)!!
                                    .toFloat() / 2
                        }
                    }
            }
        }

        Log.d(device::class.java.simpleName, "      ...subscribe on SUPPORTED_VERTICAL_LOUVER_STEPS")

        connectionScope.launch {
            requireConnection().run {
                val temperature = requireCharacteristic(BLEAttributes.BASIC_SERVICE, BLEAttributes.SUPPORTED_VERTICAL_LOUVER_STEPS)
                setCharacteristicNotificationsEnabledOnRemoteDevice(temperature, true)

                openNotificationSubscription(temperature, false)
                    .consume {
                        for (characteristic in this) {
                            // Read as an unsigned byte, so raw 0xFF gives 255 rather than -1.
                            device.supportedVerticalLouverSteps =
                                temperature.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)!!
                        }
                    }
            }
        }


        // Runs after the three launches are queued but does not wait for them. It decodes the
        // values readDeviceState cached.
        device.initStaticCharacteristics()

        return device
    }


    // Reads the device capability characteristics one after another;
    // on a failed GATT operation the device is reported as disconnected.
    internal suspend fun readDeviceState(): Boolean {
        // Reads one characteristic at a time, each read suspending until the device answers, and
        // each read stores its value in the characteristic object for initStaticCharacteristics.
        // Returns true only if every read succeeds.
        var result = false
        Log.d(this.javaClass.simpleName, "readDeviceState")

        delay(COMMAND_DELAY)

        // These lookups sit outside the try, so a missing basic, installer or user service throws
        // past it rather than returning false.
        val basicService = requireConnection().requireService(BLEAttributes.BASIC_SERVICE)
        val installerService = requireConnection().requireService(BLEAttributes.INSTALLER_SERVICE)
        val userService = requireConnection().requireService(BLEAttributes.USER_SERVICE)
        val connectionKitService =
            requireConnection().service(BLEAttributes.NEW_FEATURES_SERVICE)

        try {
            val connection = requireConnection()
            // The TCC link version is read only when both the optional service and its
            // characteristic exist. Otherwise initStaticCharacteristics falls back to version 0.
            connectionKitService?.characteristic(BLEAttributes.TCC_LINK_VERSION)
                ?.let { connection.readCharacteristic(it) }

            // The remaining reads are mandatory: requireCharacteristic throws if the device lacks
            // any of them.
            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.SUPPORTED_MODES
                )
            )
            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.SUPPORTED_QUICK_MODES
                )
            )

            connection.readCharacteristic(
                installerService.requireCharacteristic(
                    BLEAttributes.TEMPERATURE_FORMAT
                )
            )

            connection.readCharacteristic(
                installerService.requireCharacteristic(
                    BLEAttributes.TEMPERATURE_INCREMENT
                )
            )

            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.TEMPERATURE_LOWER_LIMIT
                )
            )
            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.TEMPERATURE_UPPER_LIMIT
                )
            )

            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.SUPPORTED_FAN_SPEEDS
                )
            )

            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.LOUVER_SETTING_SUPPORTING
                )
            )

            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.SUPPORTED_LOUVER_POSITIONS
                )
            )

            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.SUPPORTED_HORIZONTAL_LOUVER_STEPS
                )
            )
            connection.readCharacteristic(
                basicService.requireCharacteristic(
                    BLEAttributes.SUPPORTED_VERTICAL_LOUVER_STEPS
                )
            )

            connection.readCharacteristic(
                userService.requireCharacteristic(
                    BLEAttributes.NUMBER_OF_INDOOR_UNITS
                )
            )


            connection.readCharacteristic(
                userService.requireCharacteristic(
                    BLEAttributes.NUMBER_OF_OUTDOOR_UNITS
                )
            )


            result = true
        } catch (e: OperationFailedException) {
            e.printStackTrace()
            Log.w(
                javaClass.simpleName,
                "readDeviceState ${Unit}"

            )
            // Posts DISCONNECTED without closing the connection or clearing mDeviceAddress.
            // initDevice then stops before building a model.
            connectionStatus.postValue(DeviceConnection(DeviceConnectionState.DISCONNECTED))
            result = false
        }
        return result
    }

    override fun disconnectFromDevice() {
        Log.d(javaClass.simpleName, "disconnectFromDevice")
        // Cancelled before the close is launched, which would otherwise cancel the close too; the
        // close takes this connection, not the one a connect made meanwhile.
        connectionJob.cancelChildren()
        deviceConnection?.let {
            connectionScope.launch {
                // Which branch runs depends only on the shared connectionSettings, so every
                // disconnect in this module takes the same path.
                if (connectionSettings.allowAutoConnect) {
                    Log.d(javaClass.simpleName, "disconnectFromDevice close()")
                    it.close(true)
                } else {
                    Log.d(javaClass.simpleName, "disconnectFromDevice disconnect()")
                    it.disconnect()
                }
            }
        }
        // Cleared so the next connectToDevice for any address creates a new connection. The old
        // connection's watcher, whose address no longer matches, then stops reporting.
        mDeviceAddress = null
        connectionStatus.value = DeviceConnection(DeviceConnectionState.DISCONNECTED)
        connectionStatus.postValue(DeviceConnection(DeviceConnectionState.DISCONNECTED))
    }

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
     * Returns the event at once and fills it from a coroutine. The read value goes through
     * responseMapper into BaseResponse.response, and a failed GATT read becomes BaseResponse.error
     * with its status code. A mapper that returns null posts a response with neither field set.
     */
    private fun <T> generateGetRequest(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        responseMapper: (BluetoothGattCharacteristic) -> T?
    ): SingleLiveEvent<BaseResponse<T>> {
        val result = SingleLiveEvent<BaseResponse<T>>()
        connectionScope.launch {
            with(requireConnection()) {
                // This lookup is outside the try, so a missing characteristic is not turned into
                // an error response.
                val characteristic = requireCharacteristic(serviceUUID, characteristicUUID)
                try {
                    val response = responseMapper(readCharacteristic(characteristic))
                    result.postValue(BaseResponse(response))
                } catch (e: OperationFailedException) {
                    // The error carries the GATT status code and an empty message.
                    result.postValue(BaseResponse(error = Error(e.statusCode, "")))
                }
            }
        }
        return result
    }
    // "Probable" requests do nothing when the characteristic is not present on the device.
    private fun <T> generateGetProbableRequest(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        responseMapper: (BluetoothGattCharacteristic) -> T?
    ) : SingleLiveEvent<BaseResponse<T>> {
        // Unlike generateGetRequest, the lookup happens inside the try. The mapper runs there too,
        // so only OperationFailedException becomes an error response.
        val event = SingleLiveEvent<BaseResponse<T>>()
        connectionScope.launch {
            try {
                with(requireConnection()) {
                    characteristic(
                        serviceUUID,
                        characteristicUUID
                    )
                        ?.let { characteristic ->
                            event.postValue(BaseResponse(response = readCharacteristic(characteristic).let(
                                responseMapper
                            )))
                        }
                }
            } catch (e: OperationFailedException) {
                event.postValue(BaseResponse(error = Error(e.statusCode, "")))
            }
        }
        return event
    }
    /**
     * Stores value in the characteristic and writes it without response. The mapper receives the
     * characteristic that writeCharacteristic returns, so it decodes the bytes just written rather
     * than a new read. For example, setChildLock(state) writes state.value and maps that same byte
     * back.
     */
    private fun <T> generateSetRequest(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        value: ByteArray,
        responseMapper: (BluetoothGattCharacteristic) -> T
    ) : SingleLiveEvent<BaseResponse<T>> {
        val event = SingleLiveEvent<BaseResponse<T>>()
        connectionScope.launch {
            try {
                with(requireConnection()) {
                    val characteristic = requireCharacteristic(
                        serviceUUID,
                        characteristicUUID
                    )
                    // Assigned into the shared characteristic object, so its cached value becomes
                    // these bytes. getLEDModeValue and getLEDTimerValue read that cache later.
                    characteristic.value = value
                    // With no-response writes the device sends no acknowledgement. A posted
                    // response means the write was sent, not that the device applied it.
                    characteristic.writeType = BluetoothGattCharacteristic
                        .WRITE_TYPE_NO_RESPONSE
                    writeCharacteristic(characteristic)
                        .let { event.postValue(BaseResponse(response = responseMapper(it))) }
                }
            } catch (e: OperationFailedException) {
                event.postValue(BaseResponse(error = Error(e.statusCode, "")))
            }
        }
        return event
    }
    /**
     * Same steps as generateSetRequest, except that when the characteristic is absent nothing is
     * written and nothing is posted.
     */
    private fun <T> generateSetProbableRequest(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        value: ByteArray,
        responseMapper: (BluetoothGattCharacteristic) -> T
    ) : SingleLiveEvent<BaseResponse<T>> {
        val event = SingleLiveEvent<BaseResponse<T>>()
        connectionScope.launch {
            try {
                with(requireConnection()) {
                    characteristic(
                        serviceUUID,
                        characteristicUUID
                    )
                        ?.let { characteristic ->
                            characteristic.value = value
                            characteristic.writeType = BluetoothGattCharacteristic
                                .WRITE_TYPE_NO_RESPONSE
                            event.postValue(
                                BaseResponse(
                                    response = writeCharacteristic(characteristic).let(responseMapper)
                                )
                            )
                        }
                }
            } catch (e: OperationFailedException) {
                event.postValue(BaseResponse(error = Error(e.statusCode, "")))
            }
        }
        return event
    }


    /**
     * This is an inner class so it can derive its state from the module-wide connectionStatus.
     *
     * Holds the characteristics read once per connection and the observable ones. Observable
     * characteristics are shared by all subscribers through a per-LiveData count.
     */
    inner class ToshibaRCU(val macAddress: String) {
        /**
         * initStaticCharacteristics fills the static fields below from the values cached at
         * connect, and reloadStaticCharacteristics can refresh them. Until then they hold these
         * defaults.
         */
        var outdoorUnitsCount = 0
        var indoorUnitsCount = 0
        /**
         * Chooses byte layouts: setDNValue writes one byte when it is 0, and RepairCodeMapper and
         * ServiceHistoryMapper decode with it.
         */
        var tccLinkVersion = 0
        var supportedModes = ArraySet<RemoteMode>()
        var supportedQuickModes = ArraySet<SupportedQuickMode>()
        var temperatureFormat: TemperatureFormat = DEFAULT_FORMAT
        var temperatureIncrement: TemperatureIncrement = DEFAULT_INCREMENT
        var supportedFanSpeeds = SupportedFanSpeedsConfig()
        /**
         * Degrees decoded from half-degree raw values, kept current by the notification coroutines
         * started in getDeviceWithCharacteristics.
         */
        var temperatureLowerLimit = 0f
        var temperatureUpperLimit = 0f
        var supportedLoverPositions = LouverConfiguration.NONE
        var supportedHorizontalLouver = LouverHorizontalConfiguration.NONE
        var supportedLoverSettings = false
        /**
         * Written by the notification coroutine from getDeviceWithCharacteristics, and also by
         * SupportedVerticalLouverStepsMapper while subscribeSupportedVerticalLouverSteps is
         * active.
         */
        var supportedVerticalLouverSteps = 0
        var setOffTimerSeconds = 0
        var setOnTimerSeconds = 0
        /**
         * Subscriber count per observable LiveData. An entry is added on the first subscribe and
         * never removed. A count of 0 means the collecting coroutine is still running but the last
         * unsubscribe has switched notifications off.
         */
        private val subscriptionsMap = mutableMapOf<LiveData<*>, Int>()
        /**
         * Transformations.map updates this only while it has an active observer.
         */
        private val deviceConnectionStatus: LiveData<DeviceConnectionState> = Transformations.map(connectionStatus) { connection ->
            if (macAddress == this.macAddress) connection.state else DeviceConnectionState.DISCONNECTED
        }
        /**
         * One LiveData per characteristic, shared by all subscribers and kept through
         * unsubscribes, so a new observer receives the last value at once.
         */
        val observableMode = MutableLiveData<RemoteMode>()
        val observableQuickMode = MutableLiveData<QuickMode>()
        val observableSmartDry = MutableLiveData<SmartDry>()
        val observableSettingsTemperature = MutableLiveData<Float>()
        val observableHorizontalLouverStep = MutableLiveData<LouverHorizontalStep>()
        val observableVerticalLouverStep = MutableLiveData<LouverVerticalStep>()
        val observableSupportedHorizontalLouverSteps = MutableLiveData<Int>()
        val observableSupportedVerticalLouverSteps = MutableLiveData<Int>()
        val observableFanSpeed = MutableLiveData<FanSpeed>()
        val observableDNAddress = MutableLiveData<Int>()
        val observableDNValue = MutableLiveData<Int>()
        val observableTestRun = MutableLiveData<TestRun>()
        val observableRepairState = MutableLiveData<RepairState>()
        val observableRepairCode = MutableLiveData<RepairCode>()
        val observablePreHeatingState = MutableLiveData<PreHeatingState>()
        val observableSelfCleaningState = MutableLiveData<SelfCleaningState>()
        val observableCentralControlLock = MutableLiveData<CentralControlLock>()
        val observableChildLock = MutableLiveData<ChildLock>()
        val observableStandByMode = MutableLiveData<StandByMode>()
        val observableServiceHistory = MutableLiveData<List<HistoryEvent>>()
        val observableNoticeState = MutableLiveData<NoticeState>()
        val observableNoticeCode = MutableLiveData<NoticeCode>()
        fun getMACAddress(): String = macAddress

        //DEFAULT_FROST_PROTECTION
        val frostProtection: Int get() = if (temperatureFormat == TemperatureFormat.CELSIUS) FROST_PROTECTION_C else FROST_PROTECTION_F

        /**
         * Example: calling subscribeMode twice gives a count of 2. Two unsubscribes take it to 1,
         * then to 0 with notifications switched off. A third subscribe sees 0, launches
         * enableNotifications and sets the count to 1. For a given LiveData only the first call
         * starts the collecting coroutine, which then feeds it for the rest of the connection.
         */
        private fun <T> subscribeOnNotifications(
            serviceUUID: UUID,
            characteristicUUID: UUID,
            liveData: MutableLiveData<T>,
            responseMapper: (BluetoothGattCharacteristic) -> T?
        ): LiveData<T> {

            // An existing entry means a collector is already running, so only the device
            // notifications may need switching back on, and only when the count is 0.
            if (subscriptionsMap.containsKey(liveData)) {
                if (subscriptionsMap[liveData]!! == 0) {
                    connectionScope.launch {
                        enableNotifications(this@BLEModule, serviceUUID, characteristicUUID)
                    }
                }
            } else {
                subscriptionsMap[liveData] = 0
                connectionScope.launch {
                    // subscriptionFlow enables notifications itself before the first value, so
                    // this path needs no separate enable call.
                    requireConnection().subscriptionFlow(serviceUUID, characteristicUUID).collect {
                        val result = responseMapper.invoke(it)

                        // A notification equal to the current value is not posted again. A mapper
                        // that finds no match returns null, and that null is posted when the
                        // current value is non-null.
                        if (liveData.value != result) {
                            liveData.postValue(result)
                        }
                    }
                }
            }

            // Incremented on every call, the first included, so the count equals subscribe calls
            // minus effective unsubscribes.
            subscriptionsMap[liveData] = subscriptionsMap[liveData]!!.plus(1)

            return liveData
        }

        /**
         * Does nothing for a LiveData that was never subscribed, and never takes a count below 0.
         */
        private fun <T> unsubscribeFromNotifications(
            serviceUUID: UUID, characteristicUUID: UUID, liveData: MutableLiveData<T>
        ): LiveData<T> {

            subscriptionsMap[liveData]?.let {

                // Only the call that takes the count from 1 to 0 switches notifications off. The
                // collecting coroutine and its LiveData stay in place for a later subscribe.
                if (it == 1) {
                    connectionScope.launch {
                        this@BLEModule.unsubscribeFromNotifications(serviceUUID, characteristicUUID)
                    }
                }

                if (it > 0) {
                    subscriptionsMap[liveData] = it.minus(1)
                }

            }

            return liveData
        }

        /**
         * Runs the top-level reloadStaticCharacteristics on connectionScope and returns before it
         * finishes.
         */
        fun reloadStaticCharacteristics() {
            Log.d(javaClass.simpleName, "reloadStaticCharacteristics")
            connectionScope.launch {
                // The fully qualified name is needed, because an unqualified call would resolve to
                // this member and call itself.
                com.jaltavik.tcac.ble.reloadStaticCharacteristics(this@BLEModule, this@ToshibaRCU)
            }
        }

        /**
         * Decodes cached values without any GATT traffic, so it must run after readDeviceState has
         * read each of these characteristics. requireService and requireCharacteristic throw if
         * the device lacks one.
         */
        fun initStaticCharacteristics() {
            Log.d(javaClass.simpleName, "Init Static Characteristics:")

            val basicService = requireConnection().requireService(BASIC_SERVICE)
            val installerService = requireConnection().requireService(INSTALLER_SERVICE)
            val userService = requireConnection().requireService(USER_SERVICE)
            val newFeaturesService = requireConnection().service(NEW_FEATURES_SERVICE)

            // A device without the new-features service or its TCC link characteristic gets
            // version 0.
            tccLinkVersion = newFeaturesService?.characteristic(TCC_LINK_VERSION)?.getIntValue(FORMAT_UINT8, 0) ?: 0
            Log.d(javaClass.simpleName, "      tccLinkVersion $tccLinkVersion")

            basicService.requireCharacteristic(SUPPORTED_MODES).let {
                // BigInteger reads the bytes as one signed big-endian number, so [0x01, 0x02]
                // gives 258 before decoding. An empty value makes BigInteger throw
                // NumberFormatException.
                supportedModes = modesFromBytes(BigInteger(it.value).toInt())
                Log.d(javaClass.simpleName, "      supportedModes ${it.value.toList()} $supportedModes")
            }

            basicService.requireCharacteristic(SUPPORTED_QUICK_MODES).let {
                supportedQuickModes = supportedQuickModesFromBytes(BigInteger(it.value).toInt())
                Log.d(javaClass.simpleName, "      supportedQuickModes ${it.value.toList()} $supportedQuickModes")
            }

            installerService.requireCharacteristic(TEMPERATURE_FORMAT).let {
                // A code that getTemperatureFormat does not know falls back to DEFAULT_FORMAT. The
                // increment below does the same with DEFAULT_INCREMENT.
                temperatureFormat = getTemperatureFormat(it.getIntValue(FORMAT_UINT8, 0)) ?: DEFAULT_FORMAT
                Log.d(javaClass.simpleName, "      temperatureFormatValue ${it.value.toList()} $temperatureFormat")
            }

            installerService.requireCharacteristic(TEMPERATURE_INCREMENT).let {
                temperatureIncrement = getTemperatureIncrement(it.getIntValue(FORMAT_UINT8, 0)) ?: DEFAULT_INCREMENT
                Log.d(javaClass.simpleName, "      temperatureIncrementValue ${it.value.toList()} $temperatureIncrement")
            }

            basicService.requireCharacteristic(TEMPERATURE_LOWER_LIMIT).let {
                // Divided by 2.0F so halves survive: raw 45 gives 22.5 and raw -10 gives -5.0.
                temperatureLowerLimit = it.getIntValue(FORMAT_SINT16, 0) / 2.0F
                Log.d(javaClass.simpleName, "      temperatureLowerLimit ${it.value.toList()} $temperatureLowerLimit")
            }

            basicService.requireCharacteristic(TEMPERATURE_UPPER_LIMIT).let {
                temperatureUpperLimit = it.getIntValue(FORMAT_SINT16, 0) / 2.0F
                Log.d(javaClass.simpleName, "      temperatureUpperLimit ${it.value.toList()} $temperatureUpperLimit")
            }

            basicService.requireCharacteristic(SUPPORTED_FAN_SPEEDS).let {
                supportedFanSpeeds = supportedFanSpeedsFromBytes(it.getIntValue(FORMAT_UINT8, 0))
                Log.d(javaClass.simpleName, "      supportedFanSpeed ${it.value.toList()}  $supportedFanSpeeds")
            }

            basicService.requireCharacteristic(LOUVER_SETTING_SUPPORTING).let {
                supportedLoverSettings = it.getBooleanValue(FORMAT_UINT8, 0)
                Log.d(javaClass.simpleName, "      supportedLoverSettings ${it.value.toList()}  $supportedLoverSettings")
            }

            basicService.requireCharacteristic(SUPPORTED_LOUVER_POSITIONS).let {
                // Unknown codes fall back to LouverConfiguration.NONE.
                supportedLoverPositions = getLouverPositions(it.getIntValue(FORMAT_UINT8, 0)) ?: LouverConfiguration.NONE
                Log.d(javaClass.simpleName, "      supportedLoverPositions ${it.value.toList()}  $supportedLoverPositions")
            }

            basicService.requireCharacteristic(SUPPORTED_HORIZONTAL_LOUVER_STEPS).let {
                supportedHorizontalLouver = getLouverHorizontalConfiguration(it.getIntValue(FORMAT_UINT8, 0))
                Log.d(javaClass.simpleName, "      supportedHorizontalLouver ${it.value.toList()}  $supportedHorizontalLouver")
            }

            basicService.requireCharacteristic(SUPPORTED_VERTICAL_LOUVER_STEPS).let {
                supportedVerticalLouverSteps = it.getIntValue(FORMAT_UINT8, 0)
                Log.d(javaClass.simpleName, "      supportedVerticalLouverSteps ${it.value.toList()}  $supportedVerticalLouverSteps")
            }

            userService.requireCharacteristic(NUMBER_OF_INDOOR_UNITS).let {
                // Unit counts are single unsigned bytes, from 0 to 255.
                indoorUnitsCount = it.getIntValue(FORMAT_UINT8, 0)
                Log.d(javaClass.simpleName, "      indoorUnitsCount ${it.value.toList()}  $indoorUnitsCount")
            }

            userService.requireCharacteristic(NUMBER_OF_OUTDOOR_UNITS).let {
                outdoorUnitsCount = it.getIntValue(FORMAT_UINT8, 0)
                Log.d(javaClass.simpleName, "      outdoorUnitsCount ${it.value.toList()}  $outdoorUnitsCount")
            }
        }


        /*
         * Mode
         * */
        fun subscribeMode(): LiveData<RemoteMode> = subscribeOnNotifications(BASIC_SERVICE, MODE, observableMode) { characteristic ->
            RemoteMode.values().firstOrNull { it.value == characteristic.getIntValue(FORMAT_UINT8, 0) }
        }
        fun unsubscribeMode(): LiveData<RemoteMode> = unsubscribeFromNotifications(BASIC_SERVICE, MODE, observableMode)
        /**
         * The write mapper uses first, so a byte that matches no RemoteMode throws
         * NoSuchElementException, and generateSetRequest catches only OperationFailedException.
         * The subscribe mapper uses firstOrNull and gives null instead.
         */
        fun setMode(mode: RemoteMode): SingleLiveEvent<BaseResponse<RemoteMode>> = generateSetRequest(BASIC_SERVICE, MODE, byteArrayOf(mode.value.toByte())) { characteristic ->
            RemoteMode.values().first { it.value == characteristic.getIntValue(FORMAT_UINT8, 0) }
        }
        /**
         * This is a property getter: every access launches a new GATT read and returns a new
         * event, so keep the event from one access rather than reading mode twice. smartDry,
         * remoteRole, buzzer, timer1, timer2, dealerInfo and userInfo behave the same way.
         */
        val mode: SingleLiveEvent<BaseResponse<RemoteMode>> get() = generateGetRequest(BASIC_SERVICE, MODE) { characteristic ->
            RemoteMode.values().first { it.value == characteristic.getIntValue(FORMAT_UINT8, 0) }
        }
        /*
         * Quick Mode
         * */
        fun subscribeQuickMode(): LiveData<QuickMode> = subscribeOnNotifications(BASIC_SERVICE, QUICK_MODE, observableQuickMode) { characteristic ->
            QuickMode.values().firstOrNull { it.value == characteristic.getIntValue(FORMAT_UINT8, 0) }
        }
        fun unsubscribeQuickMode(): LiveData<QuickMode> = unsubscribeFromNotifications(BASIC_SERVICE, QUICK_MODE, observableQuickMode)
        fun setQuickMode(mode: QuickMode): SingleLiveEvent<BaseResponse<QuickMode>> = generateSetRequest(BASIC_SERVICE, QUICK_MODE, byteArrayOf(mode.value.toByte())) { characteristic ->
            QuickMode.values().first { it.value == characteristic.getIntValue(FORMAT_UINT8, 0) }
        }
        fun getQuickMode(): SingleLiveEvent<BaseResponse<QuickMode>> = generateGetRequest(BASIC_SERVICE, QUICK_MODE) { characteristic ->
            QuickMode.values().first { it.value == characteristic.getIntValue(FORMAT_UINT8, 0) }
        }


        /**
         * levels.value is truncated to one byte, as in the other one-byte writes.
         */
        fun setSmartDry(levels: SmartDry): SingleLiveEvent<BaseResponse<SmartDry>> =
            generateSetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.SUPPORTED_SMART_DRY,
                byteArrayOf(levels.value.toByte()),
                SmartDryReader
            )

        val smartDry: SingleLiveEvent<BaseResponse<SmartDry>> get() =
            generateGetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.SUPPORTED_SMART_DRY,
                SmartDryReader
            )

        fun subscribeSmartDry(): LiveData<SmartDry> =
            subscribeOnNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.SUPPORTED_SMART_DRY,
                observableSmartDry,
                SmartDryReader
            )

        fun unsubscribeSmartDry(): LiveData<SmartDry> =
            unsubscribeFromNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.SUPPORTED_SMART_DRY,
                observableSmartDry
            )

        // The frost-protection marker maps to the lower limit; other raw values are half degrees.
        private fun getTemperatureWithoutFrostProtection(value: Int): Float =
            if (value == frostProtection) {
                temperatureLowerLimit
            } else {
                value.toFloat() / 2
            }

        fun subscribeSettingsTemperature(): LiveData<Float> =
            subscribeOnNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.TEMPERATURE,
                observableSettingsTemperature,
                SettingsTemperatureReader
            )

        fun unsubscribeSettingsTemperature(): LiveData<Float> =
            unsubscribeFromNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.TEMPERATURE,
                observableSettingsTemperature
            )

        /**
         * Encodes half degrees in one byte, so 22.5 becomes 45. toInt truncates toward zero, so
         * 22.7 also gives 45. Values wrap past a signed byte: 64.0 gives 128, which is written as
         * -128.
         */
        fun setSettingsTemperature(temperature: Float): SingleLiveEvent<BaseResponse<Float>> =
            generateSetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.TEMPERATURE,
                byteArrayOf((temperature * 2).toInt().toByte()),
                SettingsTemperatureReader
            )

        /**
         * Writes the frost-protection marker instead of a temperature. The marker is
         * FROST_PROTECTION_C or FROST_PROTECTION_F depending on the cached temperatureFormat, so
         * that format must be current before calling.
         */
        fun setFrostProtection(): SingleLiveEvent<BaseResponse<Boolean>> =
            generateSetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.TEMPERATURE,
                byteArrayOf(frostProtection.toByte()),
                FrostProtectionMatcher(this)
            )

        fun getSettingsTemperature(): SingleLiveEvent<BaseResponse<Float>> =
            generateGetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.TEMPERATURE,
                SettingsTemperatureReader
            )

        fun setTemperatureFormat(
            temperatureFormat: TemperatureFormat
        ): SingleLiveEvent<BaseResponse<TemperatureFormat>> =
            generateSetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.TEMPERATURE_FORMAT,
                byteArrayOf(temperatureFormat.value.toByte()),
                TemperatureFormatSetter(this)
            )

        fun getTemperatureFormat(): SingleLiveEvent<BaseResponse<TemperatureFormat>> =
            generateGetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.TEMPERATURE_FORMAT,
                TemperatureFormatReader(this)
            )

        fun setTemperatureIncrement(
            temperatureIncrement: TemperatureIncrement
        ): SingleLiveEvent<BaseResponse<TemperatureIncrement>> =
            generateSetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.TEMPERATURE_INCREMENT,
                byteArrayOf(temperatureIncrement.value.toByte()),
                TemperatureIncrementSetter(this)
            )

        fun getTemperatureIncrement(): SingleLiveEvent<BaseResponse<TemperatureIncrement>> =
            generateGetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.TEMPERATURE_INCREMENT,
                TemperatureIncrementReader(this)
            )

        fun setLouverPosition(position: LouverPosition): SingleLiveEvent<BaseResponse<LouverPosition>> =
            generateSetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.LOUVER_POSITION,
                byteArrayOf(position.value.toByte()),
                LouverPositionReader
            )

        fun getLouverPosition(): SingleLiveEvent<BaseResponse<LouverPosition>> =
            generateGetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.LOUVER_POSITION,
                LouverPositionReader
            )

        fun subscribeHorizontalLouverStep(): LiveData<LouverHorizontalStep> =
            subscribeOnNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.HORIZONTAL_LOUVER_STEP,
                observableHorizontalLouverStep,
                HorizontalLouverStepMapper
            )

        fun unsubscribeHorizontalLouverStep(): LiveData<LouverHorizontalStep> =
            unsubscribeFromNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.HORIZONTAL_LOUVER_STEP,
                observableHorizontalLouverStep
            )

        /**
         * Horizontal steps use the probable variants, so on a device without
         * HORIZONTAL_LOUVER_STEP the set and get events stay empty. subscribeHorizontalLouverStep
         * instead goes through subscriptionFlow and requires the characteristic.
         */
        fun setHorizontalLouverStep(step: LouverHorizontalStep): SingleLiveEvent<BaseResponse<LouverHorizontalStep>> =
            generateSetProbableRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.HORIZONTAL_LOUVER_STEP,
                byteArrayOf(step.value.toByte()),
                HorizontalLouverStepMapper
            )

        fun getHorizontalLouverStep(): SingleLiveEvent<BaseResponse<LouverHorizontalStep>> =
            generateGetProbableRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.HORIZONTAL_LOUVER_STEP,
                HorizontalLouverStepReader
            )

        /**
         * Opens a second notification channel on the characteristic that
         * getDeviceWithCharacteristics already follows; both paths write
         * supportedVerticalLouverSteps.
         */
        fun subscribeSupportedVerticalLouverSteps(): LiveData<Int> =
            subscribeOnNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.SUPPORTED_VERTICAL_LOUVER_STEPS,
                observableSupportedVerticalLouverSteps,
                SupportedVerticalLouverStepsMapper(this)
            )

        fun unsubscribeSupportedVerticalLouverSteps(): LiveData<Int> =
            unsubscribeFromNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.SUPPORTED_VERTICAL_LOUVER_STEPS,
                observableSupportedVerticalLouverSteps
            )

        fun subscribeVerticalLouverStep(): LiveData<LouverVerticalStep> =
            subscribeOnNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.VERTICAL_LOUVER_STEP,
                observableVerticalLouverStep,
                VerticalLouverStepMapper
            )

        fun unsubscribeVerticalLouverStep(): LiveData<LouverVerticalStep> =
            unsubscribeFromNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.VERTICAL_LOUVER_STEP,
                observableVerticalLouverStep
            )

        fun setVerticalLouverStep(step: LouverVerticalStep): SingleLiveEvent<BaseResponse<LouverVerticalStep>> =
            generateSetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.VERTICAL_LOUVER_STEP,
                byteArrayOf(step.value.toByte()),
                VerticalLouverStepMapper
            )

        fun getVerticalLouverStep(): SingleLiveEvent<BaseResponse<LouverVerticalStep>> =
            generateGetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.VERTICAL_LOUVER_STEP,
                VerticalLouverStepReader
            )

        fun subscribeFanSpeed(): LiveData<FanSpeed> =
            subscribeOnNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.FAN_SPEED,
                observableFanSpeed,
                FanSpeedMapper(this)
            )

        fun unsubscribeFanSpeed(): LiveData<FanSpeed> =
            unsubscribeFromNotifications(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.FAN_SPEED,
                observableFanSpeed
            )

        /**
         * The FanSpeed is turned into the device byte through supportedFanSpeeds, so the
         * configuration read at connect decides which byte is written.
         */
        fun setFanSpeed(speed: FanSpeed): SingleLiveEvent<BaseResponse<FanSpeed>> =
            generateSetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.FAN_SPEED,
                byteArrayOf(getSupportedFanSpeedValue(speed, supportedFanSpeeds).toByte()),
                FanSpeedMapper(this)
            )

        fun getFanSpeed(): SingleLiveEvent<BaseResponse<FanSpeed>> =
            generateGetRequest(BLEAttributes.BASIC_SERVICE, BLEAttributes.FAN_SPEED, FanSpeedReader(this))

        /**
         * Reads SUPPORTED_FAN_SPEEDS from the device again; setFanSpeed uses the cached
         * supportedFanSpeeds, not this result.
         */
        fun getSupportedFanSpeed(): SingleLiveEvent<BaseResponse<SupportedFanSpeedsConfig>> =
            generateGetRequest(
                BLEAttributes.BASIC_SERVICE,
                BLEAttributes.SUPPORTED_FAN_SPEEDS,
                SupportedFanSpeedReader(this)
            )

        fun setRemoteRole(role: RemoteRole): SingleLiveEvent<BaseResponse<RemoteRole>> =
            generateSetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.REMOTE_MODE,
                byteArrayOf(role.value.toByte()),
                RemoteRoleReader
            )

        val remoteRole: SingleLiveEvent<BaseResponse<RemoteRole>> get() =
            generateGetRequest(BLEAttributes.INSTALLER_SERVICE, BLEAttributes.REMOTE_MODE, RemoteRoleReader)

        fun subscribeTestRun(): LiveData<TestRun> =
            subscribeOnNotifications(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.TEST_RUN,
                observableTestRun,
                TestRunMapper
            )

        fun unsubscribeTestRun(): LiveData<TestRun> =
            unsubscribeFromNotifications(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.TEST_RUN,
                observableTestRun
            )

        fun setTestRun(state: TestRun): SingleLiveEvent<BaseResponse<TestRun>> =
            generateSetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.TEST_RUN,
                byteArrayOf(state.value.toByte()),
                TestRunMapper
            )

        fun getTestRun(): SingleLiveEvent<BaseResponse<TestRun>> =
            generateGetRequest(BLEAttributes.INSTALLER_SERVICE, BLEAttributes.TEST_RUN, TestRunReader)

        /**
         * The event is returned before the coroutine runs. Callers must observe it, because the
         * result arrives later from getEquipmentList (BLEModuleToshibaRcuGetEquipmentList.kt).
         */
        val equipmentList: SingleLiveEvent<BaseResponse<List<BaseUnit>>> get() {
            val event = SingleLiveEvent<BaseResponse<List<BaseUnit>>>()
            connectionScope.launch {
                getEquipmentList(
                    module = this@BLEModule,
                    rcu = this@ToshibaRCU,
                    getRequest = event
                )
            }
            return event
        }

        fun getIndoorUnit(indoorIndex: Int): SingleLiveEvent<BaseResponse<IndoorUnit>> {
            val event = SingleLiveEvent<BaseResponse<IndoorUnit>>()
            connectionScope.launch {
                requestIndoorUnit(
                    getRequest = event,
                    indoorIndex = indoorIndex,
                    rcu = this@ToshibaRCU
                )
            }
            return event
        }

        /**
         * unitId is truncated to one byte, so 256 is written as 0 and 257 as 1.
         */
        fun selectEquipment(unitId: Int): SingleLiveEvent<BaseResponse<Int>> =
            generateSetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.UNIT,
                byteArrayOf(unitId.toByte()),
                EquipmentReader
            )

        /**
         * A null dnAddress is passed to readDnCode as is. The choice of what to read is left
         * to that block.
         */
        fun getDNCode(dnAddress: Int? = null): SingleLiveEvent<BaseResponse<DNCode>> {
            val event = SingleLiveEvent<BaseResponse<DNCode>>()
            connectionScope.launch {
                readDnCode(event, dnAddress, this@ToshibaRCU)
            }
            return event
        }

        /**
         * TCC-Link version 0 takes one byte; other versions two, low byte first, as they are read.
         */
        fun setDNValue(dnValue: Int): SingleLiveEvent<BaseResponse<Int>> =
            generateSetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.DN_VALUE,
                if (tccLinkVersion == 0) byteArrayOf(dnValue.toByte()) else byteArrayOf(dnValue.toByte(), (dnValue ushr 8).toByte()),
                DnValueMapper(this)
            )

        fun resetDN(): SingleLiveEvent<BaseResponse<Boolean>> =
            generateSetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.DN_RESET,
                "Eg5cDKGeK4\$Ss\$BA\$OfelxKFIn8Nc*gU".toByteArray(),
                ResetDnFilter
            )

        fun subscribeDNAddress(): LiveData<Int> =
            subscribeOnNotifications(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.DN_ADDRESS,
                observableDNAddress,
                DnAddressMapper
            )

        fun unsubscribeDNAddress(): LiveData<Int> =
            unsubscribeFromNotifications(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.DN_ADDRESS,
                observableDNAddress
            )

        fun subscribeDNValue(): LiveData<Int> =
            subscribeOnNotifications(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.DN_VALUE,
                observableDNValue,
                DnValueReader(this)
            )

        fun unsubscribeDNValue(): LiveData<Int> =
            unsubscribeFromNotifications(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.DN_VALUE,
                observableDNValue
            )

        /**
         * Unlike getDNCode, this model is not passed on; serviceItem, null included, goes to
         * requestServiceCode as it is.
         */
        fun getServiceCode(serviceItem: Int? = null): SingleLiveEvent<BaseResponse<ServiceCode>> {
            val event = SingleLiveEvent<BaseResponse<ServiceCode>>()
            connectionScope.launch {
                requestServiceCode(event, serviceItem)
            }
            return event
        }

        fun getServiceHistory(): SingleLiveEvent<BaseResponse<List<HistoryEvent>>> =
            generateGetRequest(
                BLEAttributes.INSTALLER_SERVICE,
                BLEAttributes.SERVICE_HISTORY,
                ServiceHistoryReader(this)
            )


        /**
         * Decoding uses tccLinkVersion as it stands when each notification arrives.
         */
        fun subscribeServiceHistory(): LiveData<List<HistoryEvent>> =
            subscribeOnNotifications(
                serviceUUID = INSTALLER_SERVICE,
                characteristicUUID = SERVICE_HISTORY,
                liveData = observableServiceHistory,
                responseMapper = ServiceHistoryMapper(this@ToshibaRCU)
            )

        fun unsubscribeServiceHistory(): LiveData<List<HistoryEvent>> =
            unsubscribeFromNotifications(
                serviceUUID = INSTALLER_SERVICE,
                characteristicUUID = SERVICE_HISTORY,
                liveData = observableServiceHistory
            )

        fun setBuzzer(buzzer: Buzzer): SingleLiveEvent<BaseResponse<Buzzer>> =
            generateSetRequest(
                serviceUUID = USER_SERVICE,
                characteristicUUID = BUZZER,
                value = byteArrayOf(buzzer.value.toByte()),
                responseMapper = BuzzerGetter
            )

        val buzzer: SingleLiveEvent<BaseResponse<Buzzer>> get() =
            generateGetRequest(
                serviceUUID = USER_SERVICE,
                characteristicUUID = BUZZER,
                responseMapper = BuzzerReader
            )

        /**
         * Each state from here on follows the same pattern. subscribe shares the observable
         * LiveData, unsubscribe drops one count, and get issues a one-off read into a new event.
         */
        fun subscribeRepairState(): LiveData<RepairState> =
            subscribeOnNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = REPAIR_INDICATION,
                liveData = observableRepairState,
                responseMapper = RepairStateMapper
            )

        fun unsubscribeRepairState(): LiveData<RepairState> =
            unsubscribeFromNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = REPAIR_INDICATION,
                liveData = observableRepairState
            )

        fun getRepairState(): SingleLiveEvent<BaseResponse<RepairState>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = REPAIR_INDICATION,
                responseMapper = RepairStateReader
            )

        fun subscribeRepairCode(): LiveData<RepairCode> =
            subscribeOnNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = REPAIR_CODE,
                liveData = observableRepairCode,
                responseMapper = RepairCodeMapper(this@ToshibaRCU)
            )

        fun unsubscribeRepairCode(): LiveData<RepairCode> =
            unsubscribeFromNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = REPAIR_CODE,
                liveData = observableRepairCode
            )

        fun getRepairCode(): SingleLiveEvent<BaseResponse<RepairCode>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = REPAIR_CODE,
                responseMapper = RepairCodeReader(this@ToshibaRCU)
            )

        fun subscribePreHeatingState(): LiveData<PreHeatingState> =
            subscribeOnNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = PRE_HEATING_INDICATION,
                liveData = observablePreHeatingState,
                responseMapper = PreHeatingStateMapper
            )

        fun unsubscribePreHeatingState(): LiveData<PreHeatingState> =
            unsubscribeFromNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = PRE_HEATING_INDICATION,
                liveData = observablePreHeatingState
            )

        fun getPreHeatingState(): SingleLiveEvent<BaseResponse<PreHeatingState>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = PRE_HEATING_INDICATION,
                responseMapper = PreHeatingStateReader
            )

        fun subscribeSelfCleaningState(): LiveData<SelfCleaningState> =
            subscribeOnNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = SELF_CLEANING_OPERATION,
                liveData = observableSelfCleaningState,
                responseMapper = SelfCleaningStateMapper
            )

        fun unsubscribeSelfCleaningState(): LiveData<SelfCleaningState> =
            unsubscribeFromNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = SELF_CLEANING_OPERATION,
                liveData = observableSelfCleaningState
            )

        fun getSelfCleaningState(): SingleLiveEvent<BaseResponse<SelfCleaningState>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = SELF_CLEANING_OPERATION,
                responseMapper = SelfCleaningStateReader
            )

        fun subscribeCentralControlLock(): LiveData<CentralControlLock> =
            subscribeOnNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = CENTRAL_CONTROL_LOCK_MODE,
                liveData = observableCentralControlLock,
                responseMapper = CentralControlLockMapper
            )

        fun unsubscribeCentralControlLock(): LiveData<CentralControlLock> =
            unsubscribeFromNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = CENTRAL_CONTROL_LOCK_MODE,
                liveData = observableCentralControlLock
            )

        fun getCentralControlLock(): SingleLiveEvent<BaseResponse<CentralControlLock>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = CENTRAL_CONTROL_LOCK_MODE,
                responseMapper = CentralControlLockGetter
            )

        fun getLouverLock(): SingleLiveEvent<BaseResponse<LouverLock>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = LOUVER_LOCK,
                responseMapper = LouverLockGetter
            )

        fun subscribeChildLock(): LiveData<ChildLock> =
            subscribeOnNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = CHILD_LOCK,
                liveData = observableChildLock,
                responseMapper = ChildLockMapper
            )

        fun unsubscribeChildLock(): LiveData<ChildLock> =
            unsubscribeFromNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = CHILD_LOCK,
                liveData = observableChildLock
            )

        fun getChildLock(): SingleLiveEvent<BaseResponse<ChildLock>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = CHILD_LOCK,
                responseMapper = ChildLockReader
            )

        fun setChildLock(state: ChildLock): SingleLiveEvent<BaseResponse<ChildLock>> =
            generateSetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = CHILD_LOCK,
                value = byteArrayOf(state.value.toByte()),
                responseMapper = ChildLockGetter
            )

        fun subscribeStandByMode(): LiveData<StandByMode> =
            subscribeOnNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = RUNNING_STAND_BY_MODE,
                liveData = observableStandByMode,
                responseMapper = StandByModeMapper
            )

        fun unsubscribeStandByMode(): LiveData<StandByMode> =
            unsubscribeFromNotifications(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = RUNNING_STAND_BY_MODE,
                liveData = observableStandByMode
            )

        fun getStandByMode(): SingleLiveEvent<BaseResponse<StandByMode>> =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = RUNNING_STAND_BY_MODE,
                responseMapper = StandByModeReader
            )

        fun subscribeNoticeState(): LiveData<NoticeState> =
            subscribeOnNotifications(
                serviceUUID = NEW_FEATURES_SERVICE,
                characteristicUUID = NOTICE_INDICATION,
                liveData = observableNoticeState,
                responseMapper = NoticeStateMapper
            )

        fun unsubscribeNoticeState(): LiveData<NoticeState> =
            unsubscribeFromNotifications(
                serviceUUID = NEW_FEATURES_SERVICE,
                characteristicUUID = NOTICE_INDICATION,
                liveData = observableNoticeState
            )

        /**
         * The notice characteristics belong to the optional new-features service, so get uses the
         * probable variant and leaves the event empty where they are absent. subscribeNoticeState
         * and subscribeNoticeCode still require them.
         */
        fun getNoticeState(): SingleLiveEvent<BaseResponse<NoticeState>> =
            generateGetProbableRequest(
                serviceUUID = NEW_FEATURES_SERVICE,
                characteristicUUID = NOTICE_INDICATION,
                responseMapper = NoticeStateGetter
            )

        fun getNoticeCode(): SingleLiveEvent<BaseResponse<NoticeCode>> =
            generateGetProbableRequest(
                serviceUUID = NEW_FEATURES_SERVICE,
                characteristicUUID = NOTICE_CODE,
                responseMapper = NoticeCodeGetter(this@ToshibaRCU)
            )

        fun subscribeNoticeCode(): LiveData<NoticeCode> =
            subscribeOnNotifications(
                serviceUUID = NEW_FEATURES_SERVICE,
                characteristicUUID = NOTICE_CODE,
                liveData = observableNoticeCode,
                responseMapper = NoticeCodeMapper(this@ToshibaRCU)
            )

        fun unsubscribeNoticeCode(): LiveData<NoticeCode> =
            unsubscribeFromNotifications(
                serviceUUID = NEW_FEATURES_SERVICE,
                characteristicUUID = NOTICE_CODE,
                liveData = observableNoticeCode
            )

        fun setLEDBrightness(state: LEDBrightness): SingleLiveEvent<BaseResponse<LEDBrightness>> =
            generateSetRequest(
                serviceUUID = USER_SERVICE,
                characteristicUUID = LED_BRIGHTNESS,
                value = byteArrayOf(state.value.toByte()),
                responseMapper = LedBrightnessReader
            )

        fun getLEDBrightness(): SingleLiveEvent<BaseResponse<LEDBrightness>> =
            generateGetRequest(
                serviceUUID = USER_SERVICE,
                characteristicUUID = LED_BRIGHTNESS,
                responseMapper = LEDBrightnessGetter
            )

        /**
         * getLEDModeValue runs on the caller's thread when setLEDMode is called, before the write
         * coroutine starts.
         */
        fun setLEDMode(mode: LedMode): SingleLiveEvent<BaseResponse<LedMode>> =
            generateSetRequest(
                serviceUUID = USER_SERVICE,
                characteristicUUID = LED_MODE,
                value = getLEDModeValue(mode),
                responseMapper = LedModeReader
            )

        /**
         * Mode and timer share the LED_MODE byte. This reads the cached byte without a GATT read,
         * keeps its timer part and adds the new mode's code, so the written byte is mode.value +
         * timer.value. The cache holds the last value read, notified or written, so a stale cache
         * carries a stale timer.
         */
        private fun getLEDModeValue(mode: LedMode): ByteArray {
            val previousValue =
                requireConnection().requireCharacteristic(USER_SERVICE, LED_MODE)
                    .getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)
            val timer: LedTimer = getLedTimer(previousValue)

            return byteArrayOf((mode.value + timer.value).toByte())
        }

        fun setLEDTimer(timer: LedTimer): SingleLiveEvent<BaseResponse<LedTimer>> =
            generateSetRequest(
                serviceUUID = USER_SERVICE,
                characteristicUUID = LED_MODE,
                value = getLEDTimerValue(timer),
                responseMapper = LedTimerReader
            )

        /**
         * Mirror of getLEDModeValue: keeps the cached mode part and adds the new timer's code.
         */
        private fun getLEDTimerValue(timer: LedTimer): ByteArray {
            val previousValue =
                requireConnection().requireCharacteristic(USER_SERVICE, LED_MODE)
                    .getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)
            val mode: LedMode = getLedMode(previousValue)

            return byteArrayOf((timer.value + mode.value).toByte())
        }

        /**
         * res: key - mode, value - timer
         */

        fun getLEDModWithTimer(): SingleLiveEvent<BaseResponse<Pair<LedMode, LedTimer>>> =
            generateGetRequest(
                serviceUUID = USER_SERVICE,
                characteristicUUID = LED_MODE,
                responseMapper = LEDModWithTimerGetter
            )

        /**
         * Minutes go out in the reverse of the byte order intToByteArray produces. OnTimerReader
         * has to read them back in that same order, so change the two together.
         */
        fun setTimer1(timer: Timer): SingleLiveEvent<BaseResponse<Timer>> =
            generateSetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = TIMER_ON_OFF_1,
                value = timer.minutes.intToByteArray().toList().reversed().toByteArray(),
                responseMapper = OnTimerReader(this)
            )

        val timer1: SingleLiveEvent<BaseResponse<Timer>> get() =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = TIMER_ON_OFF_1,
                responseMapper = OnTimerReader(this)
            )

        /**
         * Uses the same reversed byte order as setTimer1, so OffTimerReader must read it back the
         * same way.
         */
        fun setTimer2(timer: Timer): SingleLiveEvent<BaseResponse<Timer>> =
            generateSetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = TIMER_ON_OFF_2,
                value = timer.minutes.intToByteArray().toList().reversed().toByteArray(),
                responseMapper = OffTimerReader(this)
            )

        val timer2: SingleLiveEvent<BaseResponse<Timer>> get() =
            generateGetRequest(
                serviceUUID = BASIC_SERVICE,
                characteristicUUID = TIMER_ON_OFF_2,
                responseMapper = OffTimerReader(this)
            )

        /**
         * Sent as UTF-8 text from infoToString. Characters outside ASCII take several bytes, so
         * the payload can be longer than the character count.
         */
        fun setDealerInfo(info: DealerInfo): SingleLiveEvent<BaseResponse<DealerInfo>> =
            generateSetRequest(
                serviceUUID = INSTALLER_SERVICE,
                characteristicUUID = DEALER_INFO,
                value = infoToString(info).toByteArray(charset = Charsets.UTF_8),
                responseMapper = DealerInfoGetter
            )

        val dealerInfo: SingleLiveEvent<BaseResponse<DealerInfo>> get() =
            generateGetRequest(
                serviceUUID = INSTALLER_SERVICE,
                characteristicUUID = DEALER_INFO,
                responseMapper = DealerInfoReader
            )

        fun setUserInfo(info: UserInfo): SingleLiveEvent<BaseResponse<UserInfo>> =
            generateSetRequest(
                serviceUUID = INSTALLER_SERVICE,
                characteristicUUID = USER_INFO,
                value = infoToString(info).toByteArray(charset = Charsets.UTF_8),
                responseMapper = UserInfoReader
            )

        val userInfo: SingleLiveEvent<BaseResponse<UserInfo>> get() =
            generateGetRequest(
                serviceUUID = INSTALLER_SERVICE,
                characteristicUUID = USER_INFO,
                responseMapper = UserInfoReader
            )

        // True when every byte is 0xFF.
        fun ByteArray.isNull(): Boolean =
            fold(true) { result, byte -> result && byte == 255.toByte() }
    }
}
