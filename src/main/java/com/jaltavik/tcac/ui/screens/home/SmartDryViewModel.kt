/*
 * Sets the contract for a view model that exposes humidity settings and connection state as
 * LiveData and lets callers step humidity up or down.
 */
package com.jaltavik.tcac.ui.screens.home

import androidx.lifecycle.LiveData
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.ble.DeviceConnectionState

abstract class SmartDryViewModel: BaseViewModel(){
    abstract fun getHumiditySettingsData(): LiveData<HumiditySettings>
    abstract fun getConnectionData(): LiveData<DeviceConnectionState>
    abstract fun increaseHumidity()
    abstract fun decreaseHumidity()
}
