/*
 * Supported fan speeds, by default an empty set with the three-speed mode.
 */
package by.melvono.blemodule.models

class SupportedFanSpeedsConfig constructor(
    val fanSpeeds: Set<FanSpeed> = setOf(),
    val mode: SupportedFanSpeedMode = SupportedFanSpeedMode.THREE
)
