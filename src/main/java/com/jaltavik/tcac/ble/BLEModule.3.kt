package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.beepiz.bluetooth.gattcoroutines.GattConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.consumeEach

class BLEModule(private val context: Context) : BLEContract {

    companion object {
        /**
         * Pause before service discovery in initDevice: 500 ms on Android 8.0 and older, 300 ms on
         * newer versions.
         */
        private val COMMAND_DELAY = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) 500L else 300L

        private val connectionSettings = GattConnection.ConnectionSettings()
    }

    private var mBluetoothAdapter: BluetoothAdapter? = null
    private var deviceConnection: GattConnection? = null
    private var mDeviceAddress: String? = null

    private val scanStatus: MutableLiveData<ScanStatus> = MutableLiveData()

    private val connectionStatus: MutableLiveData<DeviceConnection> = MutableLiveData()
    /**
     * Registered only while a connected device is not yet bonded. A missing bond-state extra reads
     * as -1 and matches no branch.
     */
    private val mBondingBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val mDevice = intent?.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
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

                    // Unregisters only after BOND_BONDED, so init runs once per registration.
                    // BONDING and NONE events leave the receiver listening.
                    context?.unregisterReceiver(this)
                }
            }
        }
    }

    private val connectionScope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main)

    override fun connectToDevice(deviceMAC: String): LiveData<DeviceConnection> {
        Log.d(this::class.java.simpleName, "Connect to Device $deviceMAC, current Device Address - $mDeviceAddress")

        // A null scan status also counts as not stopped, so the scan is stopped then too.
        if (scanStatus.value != ScanStatus.SCAN_STOPPED) stopScanDevices()

        // The same address returns the existing LiveData without opening a second GattConnection.
        // A different address tears down the previous device first.
        if (!mDeviceAddress.isNullOrEmpty()) {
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
                disconnectFromDevice()
            }
        }

        // Set before connecting so the disconnect check below compares against this device.
        mDeviceAddress = deviceMAC

        val mDevice = mBluetoothAdapter!!.getRemoteDevice(deviceMAC)
        deviceConnection = GattConnection(context, mDevice, connectionSettings)

        // Launched before the connect coroutine on the same Main scope, so the state channel is
        // already being read when connect() starts.
        connectionScope.launch {
            requireConnection().stateChangeChannel.consumeEach {
                Log.d(this@launch::class.java.simpleName, " *************************** connection state changed: $it")
                when (it.newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        // device has been connected - bond it or, if already bonded, init it;
                        // the receiver catches the bonding event
                        if (requireConnection().bluetoothDevice.bondState == BluetoothDevice.BOND_BONDED) {
                            connectionScope.launch {
                                initDevice()
                            }
                        } else {
                            val filter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                            context.registerReceiver(mBondingBroadcastReceiver, filter)
                            bondDevice(deviceMAC)
                        }
                    }
                    BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_DISCONNECTING -> {
                        // Posts DISCONNECTED only while this connection's device is still the
                        // current address.
                        if (mDeviceAddress.equals(requireConnection().bluetoothDevice.address)) connectionStatus.postValue(DeviceConnection(DeviceConnectionState.DISCONNECTED))
                    }
                }
            }
        }

        connectionScope.launch {
            requireConnection().connect()
        }

        return connectionStatus
    }

    private fun bondDevice(address: String) {

        if (mBluetoothAdapter == null) {
            Log.w(this::class.java.simpleName, "BluetoothAdapter not initialized or unspecified address.")
            return
        }

        val device = mBluetoothAdapter?.getRemoteDevice(address)

        // createBond is skipped for a device that is already bonded.
        if (device?.bondState != BluetoothDevice.BOND_BONDED) device?.createBond()

        Log.d(this::class.java.simpleName, "!!!!!!!! bondDevice BluetoothDevice ${device?.bondState}")
    }

    private suspend fun initDevice() {
        Log.d(this::class.java.simpleName, "*************** Init Device ***************")
        // discover services
        delay(COMMAND_DELAY)
        requireConnection().discoverServices().forEach { service ->
            Log.d(this::class.java.simpleName, "service ${service.uuid}")
            service.characteristics.forEach { charact ->
                Log.d(this::class.java.simpleName, "             characteristic ${charact.uuid}")
            }
        }

        // Read characteristics
        Log.d(this::class.java.simpleName, "*************** ... reading characteristics ***************")
        // If reading the device state fails, CONNECTED is never posted and observers keep the
        // previous status.
        if (readDeviceState().not()) return

        // subscribe and update values
        Log.d(this::class.java.simpleName, "*************** ... subscribing and updating values ***************")


        val deviceWithCharacteristics = getDeviceWithCharacteristics()
        // CONNECTED is posted before the MTU request, so observers may act before the MTU changes.
        connectionStatus.postValue(DeviceConnection(DeviceConnectionState.CONNECTED, deviceWithCharacteristics))

        // Asks for a 512-byte MTU. The peer may grant a smaller one.
        requireConnection().requestMtu(512)

        Log.d(this::class.java.simpleName, "*************** Device initiated! ***************")
    }

}
