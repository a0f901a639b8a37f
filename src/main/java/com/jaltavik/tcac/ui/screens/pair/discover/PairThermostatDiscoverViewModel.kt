/*
 * Drives a thermostat discovery screen by turning BLE scan results into a selectable list of
 * addresses not yet bound to a room, tracking the chosen entry and connecting to it. The displayed
 * list comes from a mediator fed by fresh scan results and by the list re-posted after a selection
 * click, so whichever emitted last is shown. Connecting stores the chosen address and blocks the
 * UI. The connection-status mapping later unblocks it and, on CONNECTED, emits that address as a
 * one-shot success event.
 */
package com.jaltavik.tcac.ui.screens.pair.discover

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import by.melvono.blemodule.BluetoothReceiverManager
import by.melvono.blemodule.GpsReceiverManager
import by.melvono.blemodule.contract.ThermostatMacAddress
import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.SingleLiveEvent

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.ble.ScanStatus
import com.jaltavik.tcac.managers.RoomManager

class PairThermostatDiscoverViewModel(
    private val bluetoothManager: BluetoothReceiverManager,
    private val gpsManager: GpsReceiverManager,
    private val bleContract: BLEContract,
    private val roomManager: RoomManager
) : BaseViewModel() {

    // found devices without those already bound to a room
    val remoteAddresses: LiveData<List<ThermostatMacAddress>> = Transformations.map(bleContract.foundBLEDevices()) { rawList ->
        val rawAddresses = rawList.map { ThermostatMacAddress(0, it.address) }
        // Rooms are read again on each scan emission, so a room bound later only filters the list
        // once the scan list emits again.
        val roomAddresses = roomManager.getRooms().map { it.macAddress }
        rawAddresses.filter { roomAddresses.contains(it.address).not() }
    }
    val remoteDataAfterClick = MutableLiveData<List<ThermostatMacAddress>>()

    val viewRemoteAddressData = MediatorLiveData<List<ThermostatMacAddress>>()
        .apply {
            addSource(remoteAddresses) {
                value = it ?: emptyList()
            }
            // A selection click re-posts the same list objects with changed flags, which pushes
            // the new selection into the view list.
            addSource(remoteDataAfterClick) {
                value = it ?: emptyList()
            }
        }
    val searchData: LiveData<ScanStatus> = Transformations.map(bleContract.scanStatus()) {
        return@map it
    }
    val shouldShowSuggestionEquipmentData = MediatorLiveData<Boolean>()
        .apply {
            value = false
            addSource(bluetoothManager.stateLiveData) {
                // Example: GPS ON and Bluetooth OFF gives suggest = true, and only both ON gives
                // false.
                val suggest = !(gpsManager.stateLiveData.value == GpsReceiverManager.State.ON
                        && it == BluetoothReceiverManager.State.ON)
                // Re-setting an equal value would wake observers with no change.
                if (value != suggest) {
                    value = suggest
                }
            }
            addSource(gpsManager.stateLiveData) {
                val suggest = !(bluetoothManager.stateLiveData.value == BluetoothReceiverManager.State.ON
                        && it == GpsReceiverManager.State.ON)
                if (value != suggest) {
                    value = suggest
                }
            }
        }


    /**
     * Transformations.map runs this lambda only while connectionData is observed, after
     * construction, so pairedSuccessData and workMacAddress declared below are set by then.
     */
    val connectionData: LiveData<DeviceConnectionState> = Transformations.map(bleContract.getConnectionStatus()) {
        val state = it.state
        if (state == DeviceConnectionState.CONNECTED) {
            pairedSuccessData.postValue(workMacAddress)
        }

        // Every status update unblocks the UI, not just a successful connection.
        blockUiScreenData.postValue(false)
        return@map state
    }


    /**
     * Next needs a non-empty list that holds a selected entry.
     */
    val shouldEnableNextButton: LiveData<Boolean> = Transformations.map(viewRemoteAddressData) {
        var enableNext = true
        if (it.isEmpty()) {
            enableNext = false
        }
        val foundSelected = it.firstOrNull { item -> item.isSelected }

        if (foundSelected == null) {
            enableNext = false
        }

        return@map enableNext
    }

    val pairedSuccessData = SingleLiveEvent<String?>()
    val blockUiScreenData = SingleLiveEvent<Boolean>()

    private var workMacAddress: String? = null

    /**
     * Selection state lives in the isSelected flags of the list objects. For example, with A
     * selected, clicking B clears A and sets B, keeping at most one selected.
     */
    fun changeSelectedItem(item: ThermostatMacAddress) {
        // Reads the scan-derived list, so item must be one of its objects for its flag to show.
        val remoteAddressesCopy = remoteAddresses.value ?: emptyList()
        val foundSelected = remoteAddressesCopy.firstOrNull { it.isSelected }
        if (foundSelected == null) {
            item.isSelected = true
        } else {
            foundSelected.isSelected = false
            item.isSelected = true
        }
        remoteDataAfterClick.postValue(remoteAddressesCopy)
    }

    fun startScanning() {
        bleContract.startScanDevices()
    }

    fun stopScanning() {
        bleContract.stopScanDevices()
    }

    fun connectToBLE() {
        val remoteAddressesCopy = viewRemoteAddressData.value
        // With nothing selected it returns before storing an address or blocking the UI.
        val foundSelected = remoteAddressesCopy?.firstOrNull { it.isSelected } ?: return
        workMacAddress = foundSelected.address
        // The connect call is made only while Bluetooth reports ON.
        if (bluetoothManager.stateLiveData.value == BluetoothReceiverManager.State.ON) {
            Log.d(javaClass.simpleName, "connectToBLE $foundSelected")
            bleContract.connectToDevice(foundSelected.address)

        }
        blockUiScreenData.postValue(true)
    }

    fun disconnectFromRCU() {
        bleContract.disconnectFromDevice()
    }

}
