/*
 * Saves a user-chosen name for a paired device both locally and through the API. validateName
 * reads the name from nameData and records it in a LocalOtherDevices entry keyed by the first
 * device id. It then calls the DIDO friendly-name and device-name endpoints in viewModelScope,
 * while mLoading and mDataSuccess tell the fragment when to show progress and when to navigate.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair.other

import androidx.lifecycle.viewModelScope
import by.melvono.nativeandroid.base.EditTextData
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.blankj.utilcode.util.GsonUtils
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.baseVM.OperationBaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.LocalOtherDeviceManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.LocalDevices
import com.jaltavik.tcac.models.local.LocalOtherDevices
import kotlinx.coroutines.launch

class PairOtherRenameFragmentViewModel(
    private val toastManager: ToastManager,
    private val api: TCACApiModule,
    private val passwordManager: PasswordManager,
    private val buildingManager: BuildingManager,
    private val localOtherDeviceManager: LocalOtherDeviceManager,
    private val localDevices: LocalDevices,
    private val deviceOtherType: DeviceType
) : OperationBaseViewModel(buildingManager, passwordManager, api) {

    var isDestroy = false
    private var once: Boolean = true
    val nameData = EditTextData("")
    val mDataSuccess = SingleLiveEvent<String>()
    val mLoading = SingleLiveEvent<Boolean>()

    fun setName(name: String) {
        nameData.setContentData(name)
    }

    fun loadAllDiDo() {
    }

    fun validateName() {

            isDestroy = false

        val name = nameData.content
        // A blank name shows a toast and returns before mLoading is raised, so no dialog appears.
        if (name.isBlank()) return toastManager.showMessage(R.string.toast_device_null)
        mLoading.postValue(true)
        val selectedBuilding = buildingManager.selectedBuilding
        // Every lookup and save uses deviceIds[0], so localDevices must hold at least one id.
        var localOtherDevices = localOtherDeviceManager.check(localDevices.deviceIds[0])
        localOtherDevices?.let {
            it.apply {
                json = GsonUtils.toJson(localDevices)
                saveName = name
                devicesLocalType = deviceOtherType.name
                localOtherDeviceManager.updateBuilding(this)
            }
        }
        // A new record is made only when none exists and a building is selected, because its
        // macAddress comes from that building. If neither exists, nothing is stored locally but
        // the API calls below still run.
        if (localOtherDevices == null && selectedBuilding != null) {
            localOtherDevices = LocalOtherDevices(
                otherDevicesId = localDevices.deviceIds[0],
                macAddress = selectedBuilding.macAddress,
                saveName = name,
                devicesLocalType = deviceOtherType.name,
                json = GsonUtils.toJson(localDevices)
            )
            localOtherDeviceManager.save(localOtherDevices!!)
        }
        viewModelScope.launch {
            // Maps the device type to a numeric DIDO type: Curtains gives 3, and any unlisted type
            // gives 1.
            val didoType = when (deviceOtherType) {
                DeviceType.Light -> 2
                DeviceType.Curtains -> 3
                DeviceType.Blinds -> 4
                DeviceType.Vrf -> 5
                else -> 1
            }
            apiDIDOFriendlyName(didoType, localDevices.deviceIds[0]) {}
            // Only this callback ends loading and posts success; the friendly-name callback above
            // does nothing.
            apiDeviceName(name, localDevices.deviceIds[0]) {
                mLoading.postValue(false)
                mDataSuccess.postValue(name)
            }
        }
    }
}
