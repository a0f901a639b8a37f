/*
 * Sets the contract for a rooms-list screen's view model, with building handling on top of the
 * operations in OperationBaseViewModel. Subclasses provide the selected building and the building
 * list, the rooms and devices of a building keyed by its macAddress, and the rename and delete
 * actions. The screen observes the live data and events declared here.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms

import androidx.lifecycle.MutableLiveData
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.jaltavik.tcac.baseVM.OperationBaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.local.BuildingItem
import com.jaltavik.tcac.models.local.WifiRoomItem
import com.jaltavik.tcac.ui.screens.wifi.adapter.RoomsNewAdapter

abstract class RoomsListFragmentViewModel(
    private val buildingManager: BuildingManager,
    private val passwordManager: PasswordManager,
    private val api: TCACApiModule
) : OperationBaseViewModel(buildingManager, passwordManager, api) {
    /**
     * Subclasses return the live data the screen watches for loading while names are being shown.
     */
    abstract fun adapterNameLoading(): MutableLiveData<Boolean>

    abstract fun loadSelectBuilding()

    abstract val selectBuilding: MutableLiveData<BuildingItem?>

    abstract fun updateSelectBuilding(item: BuildingItem)

    abstract fun loadBuildingList()

    /**
     * macAddress identifies the building whose devices are loaded into buildingDevices.
     */
    abstract fun loadDevices(macAddress: String)

    abstract fun loadBuildingRooms(macAddress: String)

    abstract val buildingList: SingleLiveEvent<List<BuildingItem>>

    /**
     * The value may be null, so observers must handle a building with no loaded rooms.
     */
    abstract val buildingRooms: MutableLiveData<MutableList<RoomsNewAdapter.Data>?>

    abstract val buildingDevices: SingleLiveEvent<MutableList<RoomsNewAdapter.Data>?>

    /**
     * This returns an event instead of a list, so results go through the other live data.
     */
    abstract fun loadAllDevices(): SingleLiveEvent<Boolean>

    abstract fun isRoomOut(): Boolean


    abstract fun upDateRename() //rename
    abstract fun getWifiRoom(id: Long): WifiRoomItem?

    abstract fun UpdateWifiRoomChoose(id: Long): WifiRoomItem?
    abstract fun delDiDo(id: String)

    abstract fun haveLoading(): SingleLiveEvent<Boolean>

    abstract fun delWifiRoom(id: Long)

}
