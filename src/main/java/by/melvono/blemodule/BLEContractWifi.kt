package by.melvono.blemodule

import android.bluetooth.BluetoothDevice

import androidx.lifecycle.LiveData

import com.jaltavik.tcac.ble.DeviceConnectionWifi
import com.jaltavik.tcac.ble.ScanStatus

interface BLEContractWifi {
    val connectionStatus : LiveData<DeviceConnectionWifi>
    fun startScanDevices()
    fun stopScanDevices()
    /**
     * Returns observable connection state for the device with this MAC address.
     */
    fun connectToDevice(deviceMAC : String) : LiveData<DeviceConnectionWifi>
    fun foundBLEDevices(): LiveData<List<BluetoothDevice>>
    fun scanStatus(): LiveData<ScanStatus>
    fun disconnectFromDevice()
}
