/*
 * Declares the Bluetooth Low Energy operations callers use: scan control with its status and found
 * devices as LiveData, and connecting by MAC string with the connection state as LiveData.
 */
package com.jaltavik.tcac.ble;

import android.bluetooth.BluetoothDevice;
import androidx.lifecycle.LiveData;
import java.util.List;

/**
 * A Java interface, so Kotlin callers may read the connection status as a property or call its getter.
 */
public interface BLEContract {
    LiveData<ScanStatus> scanStatus();
    LiveData<List<BluetoothDevice>> foundBLEDevices();
    void startScanDevices();
    void stopScanDevices();
    LiveData<DeviceConnection> getConnectionStatus();
    LiveData<DeviceConnection> connectToDevice(String deviceMAC);
    /**
     * Takes no device argument, so it acts on the current connection.
     */
    void disconnectFromDevice();
}
