package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LiveData

interface BLEContract {
    fun scanStatus(): LiveData<ScanStatus>
    fun foundBLEDevices(): LiveData<List<BluetoothDevice>>
    fun startScanDevices()
    fun stopScanDevices()
    fun getConnectionStatus(): LiveData<DeviceConnection>
    fun connectToDevice(deviceMAC: String): LiveData<DeviceConnection>
    /**
     * Takes no device argument, so it acts on the current connection.
     */
    fun disconnectFromDevice()
}
