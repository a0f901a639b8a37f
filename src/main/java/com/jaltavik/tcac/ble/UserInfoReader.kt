/*
 * Builds UserInfo from a characteristic's value treated as UTF-8 text.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.UserInfo
import by.melvono.blemodule.models.userInfoFromString

import kotlin.text.Charsets

internal object UserInfoReader : (BluetoothGattCharacteristic) -> UserInfo {
    /**
     * The whole byte array is decoded before userInfoFromString parses it.
     */
    override fun invoke(it: BluetoothGattCharacteristic): UserInfo =
        userInfoFromString(String(it.value, Charsets.UTF_8))
}
