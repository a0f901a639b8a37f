/*
 * Renames a device from an edit-text value and spreads the new name to every place that holds it.
 * Callers set `mType` with `setDeviceType` and `id` with `loadWifiRoomData` before calling
 * `validateName`. Otherwise the local save is skipped and the empty id matches nothing.
 * `validateName` runs in `viewModelScope`. In order, it updates the local record for DI/DO
 * devices, calls `apiDeviceName`, patches the cached device list for the selected building, sends
 * an event-bus notice, shows a toast and signals navigation.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms

import androidx.lifecycle.viewModelScope
import by.melvono.nativeandroid.base.EditTextData
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.baseVM.OperationBaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.bd.api.TCACApiModuleImpl
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.event.EventBean
import com.jaltavik.tcac.event.sendEventBus
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.LocalOtherDeviceManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.DeviceType
import kotlinx.coroutines.launch

class RenameDevicesNewFragmentViewModel(
    private val toastManager: ToastManager,
    private val localOtherDeviceManager: LocalOtherDeviceManager,
    private val buildingManager: BuildingManager,
    private val passwordManager: PasswordManager,
    private val api: TCACApiModule,
) : OperationBaseViewModel(
    buildingManager = buildingManager,
    passwordManager = passwordManager,
    api = api,
) {
    val nameData: EditTextData = EditTextData("")
    /**
     * Stays empty until `loadWifiRoomData` receives a non-null value. It is used for the local
     * lookup, the API call and the cache match.
     */
    var id: String = ""
    /**
     * While this is null, or any type other than DIDevice or DODevice, the local record is not
     * touched.
     */
    private var mType: DeviceType? = null
    val moveToPairScreenData = SingleLiveEvent<Boolean>()

    fun setDeviceType(d: String) {
        mType = Constants.foundDeviceType(d)
    }

    fun setName(name: String) {
        nameData.setContentData(name)
    }

    fun loadWifiRoomData(id: String?) {
        // A null id keeps whatever id was set before.
        if (id == null) return
        this.id = id
    }

    fun validateName() {
        viewModelScope.launch {
            val name = nameData.content
            // Only these two types keep a record in `localOtherDeviceManager`. If `check` finds
            // none, nothing is saved locally.
            if (mType == DeviceType.DIDevice || mType == DeviceType.DODevice) {
                // Other
                localOtherDeviceManager.check(id)?.let { other ->
                    other.saveName = name
                    localOtherDeviceManager.updateBuilding(other)
                }
            }
            // The callback is empty, so none of the following steps depend on its result.
            apiDeviceName(name, id) {
            }
            // With no selected building the key is null. A missing cache entry leaves everything
            // untouched.
            val macAddress = buildingManager.selectedBuilding?.macAddress
            // Keep the cached device list in sync with the new name
            val allDevicesResponse = TCACApiModuleImpl.beanCache[macAddress]
            allDevicesResponse?.devices?.forEach { device ->
                if (id == device.id) {
                    device.name = name
                }
            }

            // The event, toast and navigation signal run without any check of the earlier steps.
            sendEventBus(EventBean(Constants.EventCode.UPDATE_DEVICE_RENAME, null))
            toastManager.showMessage(R.string.toast_update_success)

            // `postValue` is used because this runs inside a coroutine rather than as a direct
            // main-thread set.
            moveToPairScreenData.postValue(true)
        }
    }
}
