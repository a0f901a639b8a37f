package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

private object SettingsTemperatureReader : (BluetoothGattCharacteristic) -> Float {
    override fun invoke(characteristic: BluetoothGattCharacteristic): Float {
        // The value is a signed 16-bit count of halves, so 45 gives 22.5 and -3 gives -1.5.
        return characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 0) / 2f
    }
}
