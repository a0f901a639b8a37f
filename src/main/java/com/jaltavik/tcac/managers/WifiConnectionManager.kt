/*
 * Declares joining a Wi-Fi network by SSID and password, disconnecting, Activity-bound receiver
 * registration, and a three-argument result callback.
 */
package com.jaltavik.tcac.managers

import android.app.Activity

interface WifiConnectionManager {
    fun addNetwork(ssid: String, password: String)
    fun setBack(back: (String, String, Boolean) -> Unit)
    fun disconnectWifi()

    fun unregisterReceiver(activity: Activity)

    fun registerReceiver(activity: Activity)
}
