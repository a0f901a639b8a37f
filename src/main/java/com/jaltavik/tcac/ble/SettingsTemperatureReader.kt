package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import java.math.BigInteger

object SettingsTemperatureReader : (BluetoothGattCharacteristic) -> Float {
    override fun invoke(characteristic: BluetoothGattCharacteristic): Float {
        // The value is a signed count of halves, written as one byte, so 45 gives 22.5 and -3
        // gives -1.5.
        return BigInteger(characteristic.value).toInt() / 2f
    }
}
