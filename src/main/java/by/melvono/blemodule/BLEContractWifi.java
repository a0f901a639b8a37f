/*
 * Contract for driving a Wi-Fi device over Bluetooth LE. Callers start and stop scanning
 * explicitly and observe found devices and scan status as LiveData. A connection is followed
 * through the same DeviceConnectionWifi state type that getConnectionStatus exposes.
 */
package by.melvono.blemodule;

import android.bluetooth.BluetoothDevice;
import androidx.lifecycle.LiveData;
import com.jaltavik.tcac.ble.DeviceConnectionWifi;
import com.jaltavik.tcac.ble.ScanStatus;
import java.util.List;

/**
 * A Java interface, so Kotlin callers may read the connection status as a property or call its getter.
 */
public interface BLEContractWifi {
    LiveData<DeviceConnectionWifi> getConnectionStatus();
    void startScanDevices();
    void stopScanDevices();
    /**
     * Returns observable connection state for the device with this MAC address.
     */
    LiveData<DeviceConnectionWifi> connectToDevice(String deviceMAC);
    LiveData<List<BluetoothDevice>> foundBLEDevices();
    LiveData<ScanStatus> scanStatus();
    void disconnectFromDevice();
}
