/*
 * Sets the contract the display screen depends on: read-only LiveData streams plus one setter for
 * each setting. Brightness is a stream of its own, while LED mode and timer come together as one
 * Pair, so observers always receive them as a unit.
 */
package com.jaltavik.tcac.ui.screens.settings.display

import androidx.lifecycle.LiveData
import by.melvono.blemodule.models.LEDBrightness
import by.melvono.blemodule.models.LedMode
import by.melvono.blemodule.models.LedTimer
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.ble.DeviceConnectionState

abstract class DisplayViewModel : BaseViewModel() {

    abstract val connectionStatus: LiveData<DeviceConnectionState>
    abstract val ledBrightnessData: LiveData<LEDBrightness>
    abstract val ledModeWithTimerData: LiveData<Pair<LedMode, LedTimer>>

    abstract fun setLedBrightnessMode(ledBrightness: LEDBrightness)

    abstract fun setLedMode(ledMode: LedMode)

    abstract fun setLedTimer(ledTimer: LedTimer)

}
