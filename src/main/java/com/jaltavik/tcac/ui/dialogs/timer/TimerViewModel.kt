/*
 * Declares what the timer dialog observes and calls: nullable on and off timers, the connection
 * state, and setters that send a new on or off timer.
 */
package com.jaltavik.tcac.ui.dialogs.timer

import androidx.lifecycle.LiveData

import by.melvono.blemodule.models.Timer
import by.melvono.nativeandroid.base.BaseViewModel

import com.jaltavik.tcac.ble.DeviceConnectionState

abstract class TimerViewModel : BaseViewModel() {

    abstract val timerOnData: LiveData<Timer?>
    abstract val timerOffData: LiveData<Timer?>
    abstract val connectionData: LiveData<DeviceConnectionState>

    abstract fun setTimerOn(timer: Timer)
    abstract fun setTimerOff(timer: Timer)

}
