/*
 * Maps the characteristic's first unsigned byte to an LEDBrightness via getLEDBrightness; a null
 * from getIntValue, as for an empty value, is passed straight through.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import by.melvono.blemodule.models.LEDBrightness
import by.melvono.blemodule.models.getLEDBrightness

internal object LEDBrightnessGetter : (BluetoothGattCharacteristic) -> LEDBrightness {

    override fun invoke(it: BluetoothGattCharacteristic): LEDBrightness =
            getLEDBrightness(it.getIntValue(FORMAT_UINT8, 0))
}
