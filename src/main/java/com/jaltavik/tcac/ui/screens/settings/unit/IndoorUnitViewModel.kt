/*
 * Abstract contract for the indoor unit screen, exposing the equipment list, connection state and
 * advanced-user flag; the fragment reads only the flag.
 */
package com.jaltavik.tcac.ui.screens.settings.unit

import androidx.lifecycle.LiveData
import by.melvono.blemodule.models.BaseUnit
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.ble.DeviceConnectionState

abstract class IndoorUnitViewModel : BaseViewModel() {
    abstract val equipmentData: LiveData<List<BaseUnit>>
    abstract fun getConnectionStatus(): LiveData<DeviceConnectionState>
    abstract fun isAdvancedUserData(): LiveData<Boolean>
}
