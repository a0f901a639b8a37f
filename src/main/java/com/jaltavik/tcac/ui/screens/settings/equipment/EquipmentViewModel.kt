/*
 * Declares the data that the equipment screen reads: the current unit list and the device
 * connection state, both as read-only LiveData.
 */
package com.jaltavik.tcac.ui.screens.settings.equipment

import androidx.lifecycle.LiveData
import by.melvono.blemodule.models.BaseUnit
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.ble.DeviceConnectionState

abstract class EquipmentViewModel: BaseViewModel() {
    abstract val equipmentData: LiveData<List<BaseUnit>>

    abstract val connectionStatus: LiveData<DeviceConnectionState>
}
