/*
 * Forwards to initDevice unchanged and returns when initialisation ends.
 */
package com.jaltavik.tcac.ble

suspend fun BLEModule.initDeviceOnBonding() = initDevice()
