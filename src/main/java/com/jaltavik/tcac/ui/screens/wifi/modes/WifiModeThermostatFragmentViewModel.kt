/*
 * Defines the contract for thermostat Wi-Fi mode view models on top of OperationBaseViewModel.
 * Subclasses supply LiveData streams for the screen, such as current temperature, modes, status
 * icons, louver and fan settings, alarms and network errors. They also supply the commands the
 * screen calls to load device info and to change mode, temperature, louver and fan. This class
 * holds only two mutable flags; all other state and behaviour live in the subclasses.
 */
package com.jaltavik.tcac.ui.screens.wifi.modes

import androidx.lifecycle.MutableLiveData

import by.melvono.nativeandroid.base.SingleLiveEvent

import com.jaltavik.tcac.baseVM.OperationBaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.DeviceInfoResponse
import com.jaltavik.tcac.models.ScheduleTypeValue
import com.jaltavik.tcac.models.StatusIcons
import com.jaltavik.tcac.ui.screens.home.SupportedMode
import com.jaltavik.tcac.ui.screens.wifi.scheduling.FanWifiDialogFragment

import kotlinx.coroutines.flow.Flow

abstract class WifiModeThermostatFragmentViewModel(buildingManager: BuildingManager, passwordManager: PasswordManager, tcacApiModule: TCACApiModule):OperationBaseViewModel(buildingManager, passwordManager, tcacApiModule) {
    /**
     * Plain flags that callers set; this class itself never reads them.
     */
    var mIsDestroy: Boolean = false
    var mHaveFatIcon: Boolean = false

    /**
     * A Flow of Unit that the subclass supplies; how it is consumed is up to the caller.
     */
    abstract fun flows(): Flow<Unit>
    abstract val louverSettings: SingleLiveEvent<List<ScheduleTypeValue>>
    abstract val currentTemperature: MutableLiveData<Float>
    abstract val statusIcons: SingleLiveEvent<StatusIcons>
    abstract val modes: MutableLiveData<List<SupportedMode>>
    abstract fun getDeviceInfo(): MutableLiveData<DeviceInfoResponse>
    abstract val temperatureIncrement: MutableLiveData<DeviceInfoResponse.Resource>
    abstract fun louverSettingsSupport(): SingleLiveEvent<Constants.LouverSettings>
    abstract fun fanValue(): MutableLiveData<String>
    abstract val alarm: SingleLiveEvent<String>
    abstract val nowMode: MutableLiveData<SupportedMode>
    /**
     * Both parameters are nullable and default to cloud request true and isWhile false, so callers
     * can omit them.
     */
    abstract suspend fun loadDeviceInfo(piRequestCloud: Boolean? = true, isWhile: Boolean? = false)
    abstract val isOff: SingleLiveEvent<Boolean>
    abstract val isNetError: MutableLiveData<Boolean>
    /**
     * Takes a nullable mode; the implementing subclass decides what a null mode does.
     */
    abstract fun setTargetMode(mode: SupportedMode?)
    abstract fun setTargetTemperature(mode: SupportedMode, targetTemperature: Any?)
    abstract fun setLouverSettings(conditionerData: FanWifiDialogFragment.ConditionerData)
    abstract fun haveFatIcon(): SingleLiveEvent<Boolean>
    abstract fun setDialogFat(fat: String)
    abstract fun fan5Support(): MutableLiveData<Boolean>
    abstract fun open()
    abstract fun setDeviceInfo(mDeviceInfo: DeviceInfoResponse?)
    abstract fun louverThree(): SingleLiveEvent<Boolean>
    abstract fun loadDetailOnce()
    abstract fun clean()

}
