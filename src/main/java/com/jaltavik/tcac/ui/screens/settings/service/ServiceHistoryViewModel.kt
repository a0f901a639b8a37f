/*
 * Declares what the service history screen consumes: a live list of history events, a live
 * connection state, and a setter for the indoor unit whose history is shown.
 */
package com.jaltavik.tcac.ui.screens.settings.service

import androidx.lifecycle.LiveData
import by.melvono.blemodule.models.HistoryEvent
import by.melvono.blemodule.models.IndoorUnit
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.ble.DeviceConnectionState

abstract class ServiceHistoryViewModel : BaseViewModel() {
    abstract fun getServiceHistory(): LiveData<List<HistoryEvent>>
    abstract fun getConnectionStatus(): LiveData<DeviceConnectionState>
    abstract fun setIndoorUnit(indoorUnit: IndoorUnit)
}
