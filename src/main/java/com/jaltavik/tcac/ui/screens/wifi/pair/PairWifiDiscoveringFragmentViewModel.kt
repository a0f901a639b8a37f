/*
 * Connects the Wi-Fi pairing discovery screen to the BLE contract by mapping its scan, status and
 * connection streams into LiveData. Scan results become ThermostatMacAddress entries, and
 * viewRemoteAddressData narrows them by name. connectToBLE stores the chosen address in
 * workMacAddress, and connectionData later posts it as the pairing event, so connectToBLE must run
 * before the connection succeeds. shouldShowSuggestionEquipmentData merges Bluetooth and GPS state
 * into one flag.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations

import by.melvono.blemodule.BLEContractWifi
import by.melvono.blemodule.BluetoothReceiverManager
import by.melvono.blemodule.GpsReceiverManager
import by.melvono.blemodule.contract.ThermostatMacAddress
import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.SingleLiveEvent

import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.ble.ScanStatus

class PairWifiDiscoveringFragmentViewModel(
    private val bluetoothManager: BluetoothReceiverManager,
    private val gpsManager: GpsReceiverManager,
    private val bleContract: BLEContractWifi
) : BaseViewModel() {

    fun startScanning() {
        bleContract.startScanDevices()
    }

    fun stopScanning() {
        bleContract.stopScanDevices()
    }

    private var workMacAddress: String? = null
    /**
     * The address is stored even when Bluetooth is off, but the connect call is made only when the
     * Bluetooth state is ON. The progress flag is posted in both cases, and connectionData clears
     * it on the next status change.
     */
    fun connectToBLE(selectedItem: ThermostatMacAddress?) {
        if (selectedItem == null) {
            return
        }
        workMacAddress = selectedItem.address
        if (bluetoothManager.stateLiveData.value == BluetoothReceiverManager.State.ON) {
            Log.d(this.javaClass.simpleName, "connectToBLE $selectedItem")
            bleContract.connectToDevice(selectedItem.address)
        }

        progressBarData.postValue(true)
    }

    fun disconnectFromRCU() {
        bleContract.disconnectFromDevice()
    }



    /**
     * Builds one entry per scan result, in the same order, carrying its address and name. The
     * other constructor arguments are fixed.
     */
    val remoteAddresses: LiveData<List<ThermostatMacAddress>> =
        Transformations.map(bleContract.foundBLEDevices()) { scanResult ->
            List(scanResult.size) {
                ThermostatMacAddress(
                    0,
                    scanResult[it].address,
                    false,
                    scanResult[it].name
                )
            }
        }


    /**
     * Keeps only entries named exactly TCAC-Adapter. A null name counts as no match, so
     * [TCAC-Adapter, null] yields one entry.
     */
    val viewRemoteAddressData = MediatorLiveData<List<ThermostatMacAddress>>().apply {
        addSource(remoteAddresses) { scanResult ->
            value = scanResult.filter {
                it.deviceName?.let { name ->
                    name == "TCAC-Adapter"
                } ?: false
            }
        }
    }

    /**
     * The flag is true unless both Bluetooth and GPS are ON; for example, Bluetooth ON with GPS
     * OFF gives true. Each source reads the other's current value, and the inequality check avoids
     * emitting an unchanged flag.
     */
    val shouldShowSuggestionEquipmentData = MediatorLiveData<Boolean>()
        .apply {
            value = false
            addSource(bluetoothManager.stateLiveData) { bluetoothState ->
                val show = !(gpsManager.stateLiveData.value == GpsReceiverManager.State.ON &&
                        bluetoothState == BluetoothReceiverManager.State.ON)
                if (value != show) {
                    value = show
                }
            }
            addSource(gpsManager.stateLiveData) { gpsState ->
                val show = !(bluetoothManager.stateLiveData.value == BluetoothReceiverManager.State.ON &&
                        gpsState == GpsReceiverManager.State.ON)
                if (value != show) {
                    value = show
                }
            }
        }

    val searchData: LiveData<ScanStatus> = Transformations.map(bleContract.scanStatus()) { it }

    val pairedSuccessData = SingleLiveEvent<String>()

    val progressBarData = SingleLiveEvent<Boolean>()

    /**
     * Transformations.map runs this lambda only while connectionData has an active observer. The
     * pairing event and the progress reset below therefore depend on the screen observing it.
     */
    val connectionData: LiveData<DeviceConnectionState> = Transformations.map(bleContract.getConnectionStatus()) {
        val devState = it.state
        if (devState == DeviceConnectionState.CONNECTED) {
            pairedSuccessData.postValue(workMacAddress)
        }
        // unblock view after event
        progressBarData.postValue(false)
        devState
    }

}
