/*
 * Converts between smart-dry modes and target humidity percentages. map picks a humidity based on
 * the level count. With three levels, only SMART_DRY_60 and SMART_DRY_40 keep their own values and
 * every other mode gives 50. With five levels, map defers to modeToHumidity. humidityToMode and
 * modeToHumidity are reverse lookups over the five constants, and each falls back to the 40 entry
 * for unknown input.
 */
package com.jaltavik.tcac.ui.screens.home

import by.melvono.blemodule.models.RemoteMode
import by.melvono.blemodule.models.SmartDry

class HumidityMapper {

    fun map(
        levels: SmartDry,
        mode: RemoteMode
    ): HumiditySettings {
        // Example: SMART_DRY_45 yields 50 with LEVELS_3 but 45 with LEVELS_5.
        val humidity = when (levels) {
            SmartDry.LEVELS_3 -> when (mode) {
                RemoteMode.SMART_DRY_60 -> HumiditySettings.SMART_DRY_60_VALUE
                RemoteMode.SMART_DRY_40 -> HumiditySettings.SMART_DRY_40_VALUE
                else -> 50
            }
            SmartDry.LEVELS_5 -> modeToHumidity(
                mode
            )
        }

        return HumiditySettings(
            levels = levels,
            humidity = humidity
        )
    }

    /**
     * Only exact values match; for example, 47 returns SMART_DRY_40, not the nearest mode.
     */
    fun humidityToMode(humidity: Int) = when (humidity) {
        HumiditySettings.SMART_DRY_40_VALUE -> RemoteMode.SMART_DRY_40
        HumiditySettings.SMART_DRY_45_VALUE -> RemoteMode.SMART_DRY_45
        HumiditySettings.SMART_DRY_50_VALUE -> RemoteMode.SMART_DRY_50
        HumiditySettings.SMART_DRY_55_VALUE -> RemoteMode.SMART_DRY_55
        HumiditySettings.SMART_DRY_60_VALUE -> RemoteMode.SMART_DRY_60
        else -> RemoteMode.SMART_DRY_40
    }

    /**
     * Any mode outside the four listed, including SMART_DRY_40 itself, gives 40.
     */
    fun modeToHumidity(mode: RemoteMode) = when (mode) {
        RemoteMode.SMART_DRY_45 -> HumiditySettings.SMART_DRY_45_VALUE
        RemoteMode.SMART_DRY_50 -> HumiditySettings.SMART_DRY_50_VALUE
        RemoteMode.SMART_DRY_55 -> HumiditySettings.SMART_DRY_55_VALUE
        RemoteMode.SMART_DRY_60 -> HumiditySettings.SMART_DRY_60_VALUE
        else -> HumiditySettings.SMART_DRY_40_VALUE
    }

}
