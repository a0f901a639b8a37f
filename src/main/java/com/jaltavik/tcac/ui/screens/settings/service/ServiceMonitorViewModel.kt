/*
 * Declares what the service monitor screen binds to: LiveData for the service code, its item and
 * value text, connection state, a value-updated signal and value visibility. It also declares
 * calls to set the unit, step the item and send it over BLE.
 */
package com.jaltavik.tcac.ui.screens.settings.service

import androidx.lifecycle.LiveData
import by.melvono.blemodule.models.IndoorUnit
import by.melvono.blemodule.models.ServiceCode
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.ble.DeviceConnectionState

/**
 * Private to this file, so only code declared here can read these borders and the hide value.
 */
private const val LOW_SERVICE_ADDRESS_BORDER = 0
private const val HIGH_SERVICE_ADDRESS_BORDER = 0xff
private const val SHOULD_HIDE_VALUE = 0xffff

abstract class ServiceMonitorViewModel : BaseViewModel() {
    abstract val serviceCodeData: LiveData<ServiceCode>
    abstract val serviceCodeItem: LiveData<String>
    abstract val serviceCodeValue: LiveData<String>
    abstract val connectionStatus: LiveData<DeviceConnectionState>
    abstract val serviceCodeValueUpdated: LiveData<Boolean>
    abstract val shouldShowCodeValue: LiveData<Boolean>

    abstract fun setIndoorUnit(indoorUnit: IndoorUnit)

    abstract fun increaseServiceItem()
    abstract fun reduceServiceItem()
    abstract fun setItemToBle()
}
