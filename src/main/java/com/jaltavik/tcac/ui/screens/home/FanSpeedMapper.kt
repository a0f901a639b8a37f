/*
 * Turns a current fan speed and the device's supported speeds into FanSpeedSettings for the UI.
 * Auto mode is flagged when AUTO is supported. Five steps are chosen only when both SPEED_LP and
 * SPEED_HP are present, and three otherwise. The supported speeds are passed on in ascending
 * order.
 */
package com.jaltavik.tcac.ui.screens.home

import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.SupportedFanSpeedsConfig
import com.jaltavik.tcac.models.FanSpeedSettings
import com.jaltavik.tcac.models.FanSpeedsMode

class FanSpeedMapper {

    fun map(
        fanSpeed: FanSpeed,
        supportedFanSpeeds: SupportedFanSpeedsConfig
    ): FanSpeedSettings {
        // Auto mode is available only if the device reports it among its supported speeds
        val isEnabled = supportedFanSpeeds.fanSpeeds.any { it == FanSpeed.AUTO }
        // Both speeds must be present; a device reporting only SPEED_LP still gets THREE.
        val mode = if (supportedFanSpeeds.fanSpeeds.containsAll(
                listOf(FanSpeed.SPEED_LP, FanSpeed.SPEED_HP)
            )
        ) {
            FanSpeedsMode.FIVE
        } else {
            FanSpeedsMode.THREE
        }

        return FanSpeedSettings(
            hasAutoMode = isEnabled,
            state = mode,
            listOfSupportedFanSpeed = supportedFanSpeeds.fanSpeeds.sortedDescending().reversed(),
            fanSpeed = fanSpeed
        )
    }
}
