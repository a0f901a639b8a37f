/*
 * Builds the list of devices a user can assign to one Wi‑Fi room of the selected building, and
 * saves the chosen set both locally and to the server. loadAllDevices fetches every device through
 * the base class and keeps the supported controller types plus entries from the local other-device
 * list. It then drops devices already held by the building's other rooms, marks those this room
 * already holds, and posts the result to mLoadAllDevicesData. updateRoomDevice turns the chosen
 * devices into the room's local lists, stores the room, and sends it as a "Group" resource while
 * mLoading is true.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.baseVM.OperationBaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.extenstions.setRoomsDeviceLocalLists
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.LocalOtherDeviceManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.WifiRoomManager
import com.jaltavik.tcac.models.AllDevicesResponse
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.RequestWifi
import com.jaltavik.tcac.models.local.WifiRoomItem
import kotlinx.coroutines.launch

class RoomManageDevicesFragmentViewModel(
    val wifiRoomManager: WifiRoomManager,
    private val api: TCACApiModule,
    private val passwordManager: PasswordManager,
    private val buildingManager: BuildingManager,
    private val localOtherDeviceManager: LocalOtherDeviceManager,
    private val toastManager: ToastManager,
) : OperationBaseViewModel(buildingManager, passwordManager, api) {

    val mLoading = SingleLiveEvent<Boolean>()

    //加载所有设备数据
    val mLoadAllDevicesData = MutableLiveData<List<AllDevicesResponse.Device>>()
    fun loadAllDevices(wifiRoomItem: WifiRoomItem) {
        // The selected building's macAddress keys both local stores; with no selected building
        // both lookups use "".
        val devicesId = buildingManager.getSelectedBuilding()?.macAddress
        viewModelScope.launch {
            val apiAllDevices = apiBaseAllDevices(true)
            // If the call or its device list is null, the coroutine ends without posting anything,
            // so observers keep their previous list.
            val devices = apiAllDevices?.devices?:return@launch
            val localOtherList = localOtherDeviceManager.getList(devicesId?:"")
            val buildings = wifiRoomManager.getBuildings(devicesId?:"")
            val roomsNewAdapterList = mutableListOf<WifiRoomItem>()
            buildings.forEach {
                // The room being edited is left out, so its own devices are not removed below.
                if(wifiRoomItem.id!=it.id){
                    roomsNewAdapterList.add(it)
                }
            }
            val chooseDevices = mutableListOf<AllDevicesResponse.Device>()
            devices.forEach {
                // Only these types are offered straight from the API; any other type appears only
                // through the local other-device list.
                when (Constants.foundDeviceType(it.deviceType)) {
                    DeviceType.Thermostat, DeviceType.HWM, DeviceType.HEXE, DeviceType.VENTILATOR, DeviceType.HRV, DeviceType.VRF -> {
                        chooseDevices.add(it)
                    }
                    else -> {}
                }
                localOtherList.forEach { local ->
                    if(local.otherDevicesId==it.id){
                        // This overwrites the name on the API's device object with the locally
                        // saved name.
                        it.name = local.saveName
                        chooseDevices.add(it)
                    }
                }
            }
            // device ids already assigned to the other rooms
            val otherRoomDeviceIds = linkedSetOf<String>()
            roomsNewAdapterList.forEach { room ->
                room.devicesList?.forEach { local ->
                    local.deviceIds.forEach { otherRoomDeviceIds.add(it) }
                }
            }
            // For example, if other rooms hold ids a and b and the candidates are a, b and c, only
            // c is left.
            otherRoomDeviceIds.forEach { id ->
                chooseDevices.removeIf{
                    it.id == id
                }
            }
            // This only ever sets isChoose to true; devices not found in this room's lists keep
            // the value they came with.
            chooseDevices.forEach{ device ->
                wifiRoomItem.devicesList?.forEach { local ->
                    local.deviceIds.forEach { id ->
                        if(device.id==id) device.isChoose = true
                    }
                }
            }

            mLoadAllDevicesData.postValue(chooseDevices)
            // An empty list is still posted, so the screen clears before the message saying no
            // devices are left to choose.
            if(chooseDevices.isEmpty()){
                toastManager.showMessage("没有可选择的设备了")
            }
        }
    }





    fun updateRoomDevice(wifiRoomItem: WifiRoomItem,
        list: List<AllDevicesResponse.Device>?,
    ) {
        // Loading is raised before the coroutine starts, so the screen shows it at once.
        mLoading.postValue(true)
        viewModelScope.launch {
            val localLists = wifiRoomItem.setRoomsDeviceLocalLists(list)
            // The room is saved locally before the request, so the local change stays whatever
            // apiSetRoom does.
            wifiRoomManager.updateBuilding(wifiRoomItem)
            val mResource =
                RequestWifi.Resource().apply {
                    name = wifiRoomItem.name
                    // The server id is the room's index, not its local id.
                    id = wifiRoomItem.index.toString()
                    type = "Group"
                    devices = localLists
                }

            apiSetRoom(mutableListOf(mResource))
            // Loading is cleared only after apiSetRoom returns.
            mLoading.postValue(false)
        }
    }
}
