/*
 * Defines what a fan-speed screen relies on: observable mode, connection, fan-speed settings and
 * central-control-lock data, plus commands to step the speed up, step it down or cycle it.
 * Subclasses supply all data and behaviour.
 */
package com.jaltavik.tcac.ui.screens.home

import androidx.lifecycle.LiveData
import by.melvono.blemodule.models.CentralControlLock
import by.melvono.blemodule.models.RemoteMode
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.models.FanSpeedSettings

abstract class FanSpeedViewModel : BaseViewModel() {

    abstract val modeData: LiveData<RemoteMode>

    abstract val connectionData: LiveData<DeviceConnectionState>

    abstract fun increaseSpeed()

    abstract fun decreaseSpeed()

    /**
     * The flag is only passed on; each implementation decides what it changes.
     */
    abstract fun toggleFanSpeedAsc(shouldSetAutoMode: Boolean)

    abstract val fanSpeedSettingsData: LiveData<FanSpeedSettings>

    abstract val centralControlLockData: LiveData<CentralControlLock>

}
