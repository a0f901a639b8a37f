/*
 * Backs the delete-adapter screen by reading buildings from the building manager, posting them for
 * display, and deleting one through a cloud mapping call. When a delete is judged successful, it
 * removes the building locally and clears its room data by MAC address. It then moves the
 * selection to the first remaining building if needed, reloads the list and signals navigation
 * home. Loading and home are event streams for the fragment, while the list is plain LiveData, so
 * its latest value stays.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.WifiRoomManager
import com.jaltavik.tcac.models.local.BuildingItem
import kotlinx.coroutines.launch

class SettingDelWifiAdapterDeviceFragmentViewModel(
    private val passwordManager: PasswordManager,
    private val buildingManager: BuildingManager,
    private val roomManager: WifiRoomManager,
    private val apiInterface: TCACApiModule
) : BaseViewModel() {

    val mLoadList = MutableLiveData<MutableList<BuildingItem>>()

    val mGoHome = SingleLiveEvent<Boolean>()
    val mProgressLoading = SingleLiveEvent<Boolean>()

    /**
     * Posts the current buildings and returns true when at least one remains; del uses that result
     * to detect an emptied list.
     */
    fun loadWifiAdapter(): Boolean {
        val list = buildingManager.getBuildings()

        mLoadList.postValue(list as MutableList<BuildingItem>)

        return list.isNotEmpty()
    }

    fun del(item: BuildingItem) {
        val tenantId = passwordManager.getUserInfo()?.tenantId
        val userId = passwordManager.getUserInfo()?.userId
        // A building with no MAC address is skipped before any loading flag or network call.
        val macAddress = item.macAddress ?: return

        mProgressLoading.postValue(true)

        viewModelScope.launch {
            val delMapping = apiInterface.cloudDelMapping(
                tenantId,
                userId,
                macAddress
            )

            // The flag is lowered as soon as the call returns, whether or not the delete counts as
            // done.
            mProgressLoading.postValue(false)

            // Success comes only from the call's error: a message containing "delMapping", or
            // HTTP code 203.
            var isDel = delMapping.errorMsg?.contains("delMapping") ?: false

            // Example: code 203 with an error message lacking that word still counts as deleted.
            if (delMapping.code == 203) {
                isDel = true
            }

            if (isDel) {
                buildingManager.removeItem(item)
                roomManager.clear(macAddress)

                // The removed item still carries its own selected flag, so it tells whether the
                // selection was lost. For example, deleting the selected one of three buildings
                // selects the one that is now first; with none left, nothing is selected.
                if (item.isSelected) {
                    val mBuildings = buildingManager.getBuildings()

                    val selectedItem = mBuildings.getOrNull(0)
                    selectedItem?.let {
                        selectedItem.isSelected = true
                        buildingManager.updateBuilding(selectedItem)
                    }
                }

                // Reloading also reposts the list; when no building remains, the user model flag
                // is set to false.
                if (!loadWifiAdapter()) {
                    passwordManager.setUserModel(false)
                }

                mGoHome.postValue(true)
            }
        }
    }
}
