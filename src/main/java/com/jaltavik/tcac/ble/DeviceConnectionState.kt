/*
 * Lists the three connection states that both DeviceConnection and DeviceConnectionWifi hold.
 */
package com.jaltavik.tcac.ble

enum class DeviceConnectionState {
    CONNECTED,
    CONNECTING,
    DISCONNECTED
}
