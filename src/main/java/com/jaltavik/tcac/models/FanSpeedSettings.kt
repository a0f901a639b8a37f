/*
 * Holds a fan's speed options: auto mode, three- or five-speed mode, supported speeds and the
 * current speed.
 */
package com.jaltavik.tcac.models

import by.melvono.blemodule.models.FanSpeed

/**
 * The supported speeds and the current speed have no defaults, so callers must pass both.
 */
data class FanSpeedSettings(
    var hasAutoMode: Boolean = false,
    var state: FanSpeedsMode = FanSpeedsMode.THREE,
    var listOfSupportedFanSpeed: List<FanSpeed>,
    var fanSpeed: FanSpeed,
)
