/*
 * Holds a smart-dry level count with a humidity percentage, plus the five humidity steps that
 * HumidityMapper converts to and from modes.
 */
package com.jaltavik.tcac.ui.screens.home

import by.melvono.blemodule.models.SmartDry

data class HumiditySettings(
    var levels: SmartDry = SmartDry.LEVELS_3,
    var humidity: Int
) {
    companion object {
        const val SMART_DRY_40_VALUE = 40
        const val SMART_DRY_45_VALUE = 45
        const val SMART_DRY_50_VALUE = 50
        const val SMART_DRY_55_VALUE = 55
        const val SMART_DRY_60_VALUE = 60
    }
}
