/*
 * A view model for naming a Wi‑Fi room entry tied to the selected building's MAC address. It holds
 * the name being edited and can load an existing room by id into an event. On validation it
 * rejects blank or duplicate names. With no existing item, it saves a newly built entry locally
 * and signals navigation at once. Otherwise it renames the item through the API and the local
 * store inside a coroutine, posting loading and navigation events around that work.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms

import androidx.lifecycle.viewModelScope
import by.melvono.nativeandroid.base.EditTextData
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.baseVM.OperationBaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.WifiRoomManager
import com.jaltavik.tcac.models.RequestWifi
import com.jaltavik.tcac.models.local.WifiRoomItem
import kotlinx.coroutines.launch

class RenameRoomNewFragmentViewModel(
    private val wifiRoomManager: WifiRoomManager,
    private val toastManager: ToastManager,
    private val buildingManager: BuildingManager,
    private val passwordManager: PasswordManager,
    private val api: TCACApiModule
) : OperationBaseViewModel(buildingManager, passwordManager, api) {
    val nameData = EditTextData("")
    val moveToNextScreenData = SingleLiveEvent<Boolean>()
    val mLoadWifiRoomData = SingleLiveEvent<WifiRoomItem>()
    val mLoading = SingleLiveEvent<Boolean>()

    fun setName(name: String) {
        nameData.setContentData(name)
    }

    /**
     * A null or non-positive id posts nothing, so observers of mLoadWifiRoomData get no value in
     * that case.
     */
    fun loadWifiRoomData(id: Long?) {
        id ?: return
        if (id > 0L) {
            mLoadWifiRoomData.postValue(wifiRoomManager.getWifiRoomItem(id))
        }
    }

    /**
     * A null wifiRoomItem means a new room is being created; a non-null one means that item is
     * renamed. With no selected building, the method returns without any message.
     */
    fun validateName(wifiRoomItem: WifiRoomItem?) {
        val macAddress = buildingManager.getSelectedBuilding()?.macAddress ?: return
        val name = nameData.content.takeIf {
            if (it.isNotBlank()) {
                true
            } else {
                toastManager.showMessage(R.string.put_room_name)
                false
            }
        } ?: return
        // Names are compared with plain equality, so a match that differs only in case or spacing
        // is not treated as a duplicate.
        wifiRoomManager.getBuildings(macAddress).find {
            it.name == name
        }?.let {
            toastManager.showMessage(R.string.room_same_name_exit)
            return
        }
        //create new building
        val building = wifiRoomManager.createBuilding(macAddress, Constants.getIndex(wifiRoomManager.getBuildings(macAddress).mapNotNull { it.index }, Constants.ROOM_SIZE), "", name)
        // This runs before save, so the list still lacks the new entry; the first room for a MAC
        // becomes the selected one.
        if (wifiRoomManager.getBuildings(macAddress).isEmpty()) {
            building.isSelected = true
        }
        if (wifiRoomItem == null) {
            wifiRoomManager.save(building)
            // This uses value rather than postValue, so it takes effect synchronously and must run
            // on the main thread.
            moveToNextScreenData.value = true
        } else {
            mLoading.postValue(true)
            // The API call runs before the local update, and both run before loading is cleared
            // and navigation is posted. The request carries one "Group" resource whose id is the
            // item's index as text.
            viewModelScope.launch {
                wifiRoomItem.name = name
                val resource =
                    RequestWifi.Resource()
                resource.name = wifiRoomItem.name
                resource.id = wifiRoomItem.index.toString()
                resource.type = "Group"
                resource.devices = wifiRoomItem.devicesIds
                val resourceList = mutableListOf<RequestWifi.Resource>()
                resourceList.add(resource)
                apiSetRoom(resourceList)
                wifiRoomManager.updateBuilding(wifiRoomItem)
                mLoading.postValue(false)
                moveToNextScreenData.postValue(true)
            }
        }
    }
}
