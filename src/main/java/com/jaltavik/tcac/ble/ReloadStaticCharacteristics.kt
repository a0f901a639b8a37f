/*
 * Reads device state first, then re-initialises the unit's static characteristics.
 */
package com.jaltavik.tcac.ble

internal suspend fun reloadStaticCharacteristics(module: BLEModule, rcu: BLEModule.ToshibaRCU) {
    module.readDeviceState()
    rcu.initStaticCharacteristics()
}
