/*
 * Turns raw display settings into LED brightness, mode and timer, with a fallback when nothing
 * matches; getLedTimer removes the value of the mode from getLedMode before matching a timer.
 */
package by.melvono.blemodule.models

internal fun getLEDBrightness(value: Int): LEDBrightness {
    for (brightness in LEDBrightness.values()) {
        if (brightness.value == value) return brightness
    }
    return LEDBrightness.HIGH
}

internal fun getLedMode(value: Int): LedMode {
    // Checked from the top down, so 8 or more is ON, 5 to 7 OFF, 2 to 4 INDICATOR and below 2 OFF.
    return when {
        value >= 0x08 -> LedMode.ON
        value >= 0x05 -> LedMode.OFF
        value >= 0x02 -> LedMode.INDICATOR
        else -> LedMode.OFF
    }
}

internal fun getLedTimer(value: Int): LedTimer {
    for (timer in LedTimer.values()) {
        if (timer.value == value - getLedMode(value).value) return timer
    }
    return LedTimer.TIME_10SEC
}
