package com.jaltavik.tcac.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.ParcelUuid
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.beepiz.bluetooth.gattcoroutines.GattConnection
import java.util.Vector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BLEModule(private val context: Context) : BLEContract {

    private var mBluetoothAdapter: BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    private var deviceConnection: GattConnection? = null
    private var mDeviceAddress: String? = null

    private fun requireConnection(): GattConnection {
        return deviceConnection ?: throw IllegalStateException("Call connect() first!")
    }

    /**
     * A SupervisorJob keeps one failed child from cancelling the whole scope. cancelChildren
     * leaves the scope usable for later scans.
     */
    private var scanJob = SupervisorJob()
    private val scanScope = CoroutineScope(Dispatchers.IO + scanJob)

    private val scanStatus = MutableLiveData<ScanStatus>()
    override fun scanStatus(): MutableLiveData<ScanStatus> = scanStatus

    private val foundBleDevices = MutableLiveData<List<BluetoothDevice>>()
    override fun foundBLEDevices(): MutableLiveData<List<BluetoothDevice>> = foundBleDevices

    private val connectionStatus = MutableLiveData<DeviceConnection>()


    init {
        // Seeding these values makes the non-null reads in addDevice and the status checks valid
        // before any scan has run.
        scanStatus.value = ScanStatus.SCAN_STOPPED
        foundBleDevices.value = ArrayList()

        connectionStatus.value = DeviceConnection()
    }

    /**
     * Reads false when the device has no Bluetooth adapter.
     */
    private val isEnabled: Boolean get() = mBluetoothAdapter?.isEnabled ?: false

    private fun addDevice(device: BluetoothDevice) {
        Log.d(
            this@BLEModule.javaClass.simpleName,
            ".. add from ScanResult ${device.address}"
        )
        // Keeps the list free of duplicates and posts a new copy rather than mutating the current
        // one, so observers always get a fresh list.
        if (foundBleDevices.value!!.contains(device) == false) {
            val arr = foundBleDevices.value!!.toMutableList()
            arr.add(device)
            foundBleDevices.postValue(arr.toList())
        }
    }

    private val mScanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            Log.d(javaClass.simpleName, "onScanResult $result")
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

        override fun onScanFailed(errorCode: Int) {
            Log.d(javaClass.simpleName, "onScanFailed $errorCode")
            // Only SCAN_FAILED_ALREADY_STARTED is reported as its own status. Every other error
            // code is reported as SCAN_STOPPED.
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

    // Resumes work on the connected device once bonding with it has completed
    private val mBondingBroadcastReceiver = object : BroadcastReceiver() {
        // Reacts only to bond changes of the device in mDeviceAddress. On BOND_BONDED it starts
        // service discovery and unregisters itself, so it fires once per registration.
        override fun onReceive(context: Context, intent: Intent) {
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            val bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)
            val previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1)
            Log.d(
                javaClass.simpleName,
                "Bond state changed for: ${device.address} new state: $bondState previous: $previousBondState"
            )
            // Bond broadcasts arrive for every device, so those for any other address are ignored.
            if (device.address != mDeviceAddress) {
                return
            }
            if (bondState == BluetoothDevice.BOND_BONDED) {
                Log.d(javaClass.simpleName, "BOND_BONDED BOND_BONDED BOND_BONDED")
                // connectionScope is declared further down but is already initialised by the time
                // a broadcast is delivered.
                connectionScope.launch {
                    requireConnection().discoverServices()
                }
                context.unregisterReceiver(this)
            }
        }
    }

    private var connectionJob = SupervisorJob()
    private val connectionScope = CoroutineScope(Dispatchers.IO + connectionJob)

    @SuppressLint("MissingPermission")
    private fun scanDevices(enable: Boolean) {
        if (enable) {
            // The scan stops itself after SCAN_PERIOD (60 * 1000 = 60 000 ms, one minute).
            // Stopping or failing early cancels this timer through scanJob.
            scanScope.launch {
                delay(SCAN_PERIOD)
                scanDevices(false)
            }
            // Clears the results of the previous scan before the new one begins.
            foundBleDevices.postValue(ArrayList())

            if (isEnabled) {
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
            mBluetoothAdapter?.bluetoothLeScanner?.stopScan(mScanCallback)
            scanStatus.postValue(ScanStatus.SCAN_STOPPED)
            scanJob.cancelChildren()
        }
    }


    override fun startScanDevices() {
        Log.d(javaClass.simpleName, "startScanDevices")
        // Any running scan is stopped and any current device is dropped before a new scan starts.
        stopScanDevices()
        if (!mDeviceAddress.isNullOrEmpty()) {
            disconnectFromDevice()
        }
        if (scanStatus.value != ScanStatus.SCAN_STARTED) {
            scanDevices(true)
        }
    }

    override fun stopScanDevices() {
        Log.d(javaClass.simpleName, "stopScanDevices")
        if (scanStatus.value == ScanStatus.SCAN_STARTED) {
            scanDevices(false)
        }
    }

    companion object {
        /**
         * 500 ms on API 26 and lower, 300 ms on newer releases.
         */
        private val COMMAND_DELAY: Long = if (Build.VERSION.SDK_INT <= 26) 500L else 300L
        private const val DISABLE_NOTIFICATIONS_ON_CHANNEL_CLOSE = false
        /**
         * Only devices that advertise BLEAttributes.ADVERTISED_SERVICE are reported.
         */
        private val scanFilters: Vector<ScanFilter> =
            Vector<ScanFilter>().apply {
                add(
                    ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid(BLEAttributes.ADVERTISED_SERVICE))
                        .build()
                )
            }

        private val scanSettings: ScanSettings =
            ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .apply {
                    // setCallbackType exists only from API 23 (M).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    }
                }
                .setReportDelay(0)
                .build()

        private const val SCAN_PERIOD: Long = 60 * 1000

        /**
         * autoConnect lets the system reconnect when the device comes back into range.
         */
        private val connectionSettings: GattConnection.ConnectionSettings = GattConnection.ConnectionSettings(
            autoConnect = true,
            disconnectOnClose = true
        )
    }

    override fun getConnectionStatus(): MutableLiveData<DeviceConnection> {
        return connectionStatus
    }
}
