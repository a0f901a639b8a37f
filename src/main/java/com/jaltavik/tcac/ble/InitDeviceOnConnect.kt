/*
 * A second forwarder to initDevice, with identical behaviour.
 */
package com.jaltavik.tcac.ble

suspend fun BLEModule.initDeviceOnConnect() = initDevice()
