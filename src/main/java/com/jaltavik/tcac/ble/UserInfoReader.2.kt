package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic

import by.melvono.blemodule.models.UserInfo
import by.melvono.blemodule.models.userInfoFromString

import kotlin.text.Charsets

object UserInfoReader: (BluetoothGattCharacteristic) -> UserInfo {
    override fun invoke(p1: BluetoothGattCharacteristic): UserInfo {
        // The whole value is decoded as UTF-8. Malformed byte sequences become U+FFFD replacement
        // characters.
        return userInfoFromString(p1.value.toString(Charsets.UTF_8))
    }

}
