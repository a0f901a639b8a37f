/*
 * Registers a newly paired device as the selected building. save first rejects a device whose
 * deviceId already matches a stored building's macAddress, showing a toast. Otherwise it creates
 * the building, clears the selection on every existing one and saves the new one as selected. It
 * then sets the user model flag, signals the screen to go home and stores the session key under
 * the device id.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import androidx.lifecycle.MutableLiveData
import by.melvono.nativeandroid.base.BaseViewModel
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.MappingResponse
import com.jaltavik.tcac.models.local.BuildingItem

class PairScanSuccessfullyOrUnableFragmentViewModel(
    private val buildingManager: BuildingManager,
    private val toastManager: ToastManager,
    private val passwordManager: PasswordManager,
) : BaseViewModel() {
    val mDataGoHome = MutableLiveData<Boolean>()
    fun save(mappingResponse: MappingResponse) {
        val listBuilding: List<BuildingItem> = buildingManager.getBuildings()
        val uuidDevice = mappingResponse.deviceId
        // On a match, save returns before anything is created, deselected or stored.
        if (listBuilding.any { it.macAddress == uuidDevice }) {
            toastManager.showMessage(R.string.room_device_have)
            return
        }
        // A missing adapter name or url is stored as an empty string, not null.
        val name = mappingResponse.adapterName.orEmpty()
        val url = mappingResponse.adapterUrl.orEmpty()
        val newBuilding: BuildingItem =
            buildingManager.createBuilding(uuidDevice, url, name, mappingResponse.tokenStr())
        // Each existing building is deselected and persisted on its own before the new one is
        // saved as selected.
        listBuilding.forEach {
            it.isSelected = false
            buildingManager.updateBuilding(it)
        }
        newBuilding.isSelected = true
        buildingManager.save(newBuilding)
        passwordManager.setUserModel(true)
        mDataGoHome.postValue(true)
        val sessionKey = mappingResponse.sessionKey
        passwordManager.saveSessionKeyDeviceId(uuidDevice, sessionKey.orEmpty())
    }
}
