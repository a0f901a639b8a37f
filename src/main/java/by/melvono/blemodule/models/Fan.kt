/*
 * Decodes the fan-speed capability mask into a set of speeds plus a three- or five-speed mode,
 * then converts speeds to and from raw values for that mode. In five-speed mode the enum value is
 * used as is; in three-speed mode SPEED_H and SPEED_HH use 2 and 3 instead.
 */
package by.melvono.blemodule.models

import androidx.collection.ArraySet

val DEFAULT_FAN_SPEED = FanSpeed.SPEED_L

/**
 * Example: mask 0x61 sets bits 0, 5 and 6, giving AUTO and SPEED_L in FIVE mode.
 */
internal fun supportedFanSpeedsFromBytes(mask: Int): SupportedFanSpeedsConfig {
    val fanSpeeds = ArraySet<FanSpeed>()
    FanSpeed.values().forEach {
        // bitMaskIndex = [5,4,3,2,1] - for [FanSpeed.SPEED_L, FanSpeed.SPEED_LP, FanSpeed.SPEED_H, FanSpeed.SPEED_HP, FanSpeed.SPEED_HH]  bit [0] is auto and bit [6] is for triple/quint
        if (mask and (1 shl it.bitMaskIndex) != 0) {
            fanSpeeds.add(it)
        }
    }
    val mode = if (mask and 0x40 != 0) SupportedFanSpeedMode.FIVE else SupportedFanSpeedMode.THREE
    return SupportedFanSpeedsConfig(fanSpeeds, mode)
}

private val FanSpeed.bitMaskIndex: Int
    get() = when (this) {
        FanSpeed.AUTO -> 0
        FanSpeed.SPEED_L -> 5
        FanSpeed.SPEED_LP -> 4
        FanSpeed.SPEED_H -> 3
        FanSpeed.SPEED_HP -> 2
        FanSpeed.SPEED_HH -> 1
    }

private const val SPEED_H_VALUE_FOR_THREE = 2
private const val SPEED_HH_VALUE_FOR_THREE = 3

/**
 * Returns null when no enum value matches, and getSupportedFanSpeed passes that null on.
 */
private fun findSupportedFanSpeed(value: Int): FanSpeed? {
    for (speed in FanSpeed.values()) {
        if (speed.value == value) return speed
    }
    return null
}

fun getSupportedFanSpeed(value: Int, supportedFanSpeedsConfig: SupportedFanSpeedsConfig): FanSpeed? {
    return when (supportedFanSpeedsConfig.mode) {
        SupportedFanSpeedMode.FIVE -> findSupportedFanSpeed(value)
        // Raw 2 decodes to SPEED_H here, although SPEED_LP carries 2 in five-speed mode.
        SupportedFanSpeedMode.THREE -> when (value) {
            SPEED_H_VALUE_FOR_THREE -> FanSpeed.SPEED_H
            SPEED_HH_VALUE_FOR_THREE -> FanSpeed.SPEED_HH
            else -> findSupportedFanSpeed(value)
        }
    }
}

fun getSupportedFanSpeedValue(fanSpeed: FanSpeed, supportedFanSpeedsConfig: SupportedFanSpeedsConfig): Int {
    return when (supportedFanSpeedsConfig.mode) {
        SupportedFanSpeedMode.FIVE -> fanSpeed.value
        // Inverse of getSupportedFanSpeed: SPEED_H, whose own value is 3, is sent as 2.
        SupportedFanSpeedMode.THREE -> when (fanSpeed) {
            FanSpeed.SPEED_H -> SPEED_H_VALUE_FOR_THREE
            FanSpeed.SPEED_HH -> SPEED_HH_VALUE_FOR_THREE
            else -> fanSpeed.value
        }
    }
}
