/*
 * Has the same shape as DeviceConnection but holds the Wi-Fi module's device type; by default it
 * is disconnected with no device.
 */
package com.jaltavik.tcac.ble

import by.melvono.blemodule.BLEModuleWifi

data class DeviceConnectionWifi(
    val state: DeviceConnectionState = DeviceConnectionState.DISCONNECTED,
    val device: BLEModuleWifi.ToshibaRCUWifi? = null
)
