/*
 * Builds DealerInfo from a characteristic whose whole value is text.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.DealerInfo
import by.melvono.blemodule.models.dealerInfoFromString

import kotlin.text.Charsets

internal object DealerInfoReader : (BluetoothGattCharacteristic) -> DealerInfo {
    /**
     * All bytes are decoded as UTF-8 before dealerInfoFromString parses them.
     */
    override fun invoke(it: BluetoothGattCharacteristic): DealerInfo =
        dealerInfoFromString(String(it.value, Charsets.UTF_8))
}
