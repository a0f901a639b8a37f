/*
 * Edits a name and renames a device's adapter through the API. loadWifiRoomData looks up a
 * BuildingItem by id and posts it for the screen, which passes it back to validateName.
 * validateName checks the name held in nameData, then, in an application-wide coroutine, fetches
 * all devices and renames the first one. In the rename callback it saves the name on the local
 * building, posts a navigation event and shows a toast.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms

import by.melvono.nativeandroid.base.EditTextData
import by.melvono.nativeandroid.base.SingleLiveEvent

import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.baseVM.OperationBaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.local.BuildingItem

import kotlinx.coroutines.launch

class RenameAdapterFragmentViewModel(
    private val toastManager: ToastManager,
    private val buildingManager: BuildingManager,
    private val passwordManager: PasswordManager,
    private val api: TCACApiModule
) : OperationBaseViewModel(buildingManager, passwordManager, api) {

    val nameData = EditTextData("")
    val moveToNextScreenData = SingleLiveEvent<BuildingItem>()

    val mLoadWifiRoomData = SingleLiveEvent<BuildingItem>()


    fun setName(name: String) {
        nameData.setContentData(name)
    }

    /**
     * A null id returns without posting, so observers get no event.
     */
    fun loadWifiRoomData(id: String?) {
        if (id == null) return

        mLoadWifiRoomData.postValue(buildingManager.getBuilding(id))
    }

    fun validateName(wifiRoomItem: BuildingItem?) {
        if (wifiRoomItem == null) return

        val roomName = nameData.content

        // Whitespace-only names also count as blank and stop here before any network call.
        if (roomName.isBlank()) {
            toastManager.showMessage(R.string.put_adapter_name)
            return
        }
        // Runs in the application scope so the rename completes even if this screen is closed
        TcacApplication.applicationScope.launch {
            val allDevicesResponse = apiBaseAllDevices(true)
            // Only the first device in the response is renamed; a null response or an empty list
            // ends the coroutine with no message.
            allDevicesResponse?.devices?.getOrNull(index = 0)?.let { device ->
                apiAdapterName(roomName, device.id) {

                    wifiRoomItem.wifiAdaperName = roomName
                    buildingManager.updateBuilding(wifiRoomItem)

                    // postValue is used because this runs inside a coroutine rather than directly
                    // on the main thread.
                    moveToNextScreenData.postValue(wifiRoomItem)

                    toastManager.showMessage(R.string.toast_update_success)
                }
            }
        }



    }
}
