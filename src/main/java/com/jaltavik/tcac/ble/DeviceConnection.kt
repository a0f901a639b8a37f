/*
 * Pairs a connection state with an optional device; by default it is disconnected and holds no
 * device.
 */
package com.jaltavik.tcac.ble

data class DeviceConnection(
    val state: DeviceConnectionState = DeviceConnectionState.DISCONNECTED,
    val device: BLEModule.ToshibaRCU? = null
)
