/*
 * Backs the Wi-Fi rooms screen for the selected building, syncing DI/DO devices, adapter name and
 * rooms from the API into local managers and exposing the results through LiveData and
 * SingleLiveEvent fields. loadSelectBuilding runs the full sync once; after it sets
 * mAdapterNameLoading, later calls only re-post the stored building. mHaveLoading is set true
 * before async work and false when it ends. Room deletion, DI/DO deletion and renames post
 * mLoadAllDevices so the screen can reload every device.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.extenstions.modelIcon
import com.jaltavik.tcac.extenstions.setRoomsDeviceLocalLists
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.LocalOtherDeviceManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.WifiRoomManager
import com.jaltavik.tcac.models.AllDevicesResponse
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.RequestWifi
import com.jaltavik.tcac.models.TargetTemperatureResponse
import com.jaltavik.tcac.models.local.BuildingItem
import com.jaltavik.tcac.models.local.LocalOtherDevices
import com.jaltavik.tcac.models.local.WifiRoomItem
import com.jaltavik.tcac.ui.screens.wifi.adapter.RoomsNewAdapter.Data
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Passes only the building, password and API dependencies to the base class; the room, toast and
 * other-device managers are used only here.
 */
class ImpRoomsListFragmentViewModel(private val buildingManager: BuildingManager,
                                    private val wifiRoomManager: WifiRoomManager,
                                    private val api: TCACApiModule,
                                    private val toastManager: ToastManager,
                                    private val passwordManager: PasswordManager,
                                    private val localOtherDeviceManager: LocalOtherDeviceManager)
    : RoomsListFragmentViewModel(buildingManager, passwordManager, api) {

    /**
     * Plain LiveData keeps the last building, so observers that attach later still receive it.
     */
    private val selectBuildingData = MutableLiveData<BuildingItem?>()
    private val allBuildingList: SingleLiveEvent<List<BuildingItem>> = SingleLiveEvent()

    private val buildingRoomsData = MutableLiveData<MutableList<Data>?>()
    private val buildingDevicesData = SingleLiveEvent<MutableList<Data>?>()

    private val mLoadAllDevices = SingleLiveEvent<Boolean>()

    private val mHaveLoading = SingleLiveEvent<Boolean>()
    /**
     * Becomes true only after loadSelectBuilding finishes a full sync, and it is never reset here.
     */
    private val mAdapterNameLoading = MutableLiveData<Boolean>()

    override fun loadAllDevices(): SingleLiveEvent<Boolean> = mLoadAllDevices

    override val buildingList get() = allBuildingList
    override val selectBuilding get() = selectBuildingData

    override fun adapterNameLoading(): MutableLiveData<Boolean> = mAdapterNameLoading

    /**
     * Clears and persists the flag on every stored building before setting it on the chosen one,
     * so at most one ends up selected.
     */
    override fun updateSelectBuilding(item: BuildingItem) {

        buildingManager.buildings.forEach { building ->
            building.isSelected = false
            buildingManager.updateBuilding(building)
        }
        item.isSelected = true
        buildingManager.updateBuilding(item)
        // Posts what the manager reports as selected, not the argument, so observers see the
        // stored state.
        selectBuildingData.postValue(buildingManager.selectedBuilding)

    }

    override fun loadSelectBuilding() {

        // After the first full sync, skips all network work and re-posts the stored selection.
        if (mAdapterNameLoading.value == true) {
            selectBuildingData.postValue(buildingManager.selectedBuilding)
            return
        }

        viewModelScope.launch {

            mHaveLoading.postValue(true)

            // With no selected building, clears the spinner and leaves mAdapterNameLoading unset,
            // so the next call tries the sync again.
            val selectedBuilding = buildingManager.selectedBuilding ?: return@launch mHaveLoading.postValue(false)
            // Every step here fetches the device list again; DI/DO sync, adapter name and rooms
            // each call apiBaseAllDevices.
            synchronousDiDo(selectedBuilding.macAddress)
            val allDevices = apiBaseAllDevices(true)
            // The adapter name is read only through the first returned device; an empty list skips
            // it and keeps the stored name.
            val firstDevice = allDevices?.devices?.getOrNull(0)
            if (firstDevice != null) {
                val response = requestAdapterName(firstDevice.id)
                // Starts from the stored name and takes the value of the last AdapterName resource
                // in the response, so a response without one leaves the name unchanged.
                if (response != null && response.status != "Failure") {
                    var mAdapterName = selectedBuilding.wifiAdaperName
                    for (t in response.resource) {
                        if (t.type == Constants.Type.AdapterName.name) {
                            mAdapterName = t.value.toString()
                        }
                    }
                    selectedBuilding.wifiAdaperName = mAdapterName
                    buildingManager.updateBuilding(selectedBuilding)
                }
            }
            synchronousRoom()

            // Posted after the room sync so observers see the updated adapter name.
            selectBuildingData.postValue(selectedBuilding)

            mHaveLoading.postValue(false)
            mAdapterNameLoading.postValue(true)
        }

    }

    override fun loadBuildingList() {
        allBuildingList.postValue(buildingManager.buildings)
    }

    override val buildingRooms get() = buildingRoomsData
    override val buildingDevices get() = buildingDevicesData

    /**
     * Maps each stored room to a Data row with no icon, keeping its selection flag.
     */
    override fun loadBuildingRooms(macAddress: String) {

        mHaveLoading.postValue(true)
        viewModelScope.launch {

            val d = mutableListOf<Data>()
            wifiRoomManager.getBuildings(macAddress).forEach {
                d.add(Data(it.id, it.name, null, it.isSelected))
            }
            buildingRoomsData.postValue(d)

            mHaveLoading.postValue(false)
        }
    }

    /**
     * Reads the device list for the selected building's MAC address, not the argument.
     */
    override fun loadDevices(macAddress: String) {

        val tenantId = passwordManager.getUserInfo()?.tenantId
        val userId = passwordManager.getUserInfo()?.userId
        val devicesId = buildingManager.selectedBuilding?.macAddress

        mHaveLoading.postValue(true)
        // Runs on the IO dispatcher, which is why every LiveData update here uses postValue.
        viewModelScope.launch(Dispatchers.IO) {
            val request = RequestWifi(url = "api/devices")
            val data = mutableListOf<Data>()
            val otherAll = localOtherDeviceManager.getList(devicesId ?: "")
            val devices = api.getAllDevices(request, tenantId, userId, devicesId, false)
            if (devices != null) {
                devices.devices.forEach { device ->
                    var hvacModeResource: AllDevicesResponse.Resource? = null
                    device.resources?.forEach { r ->
                        if (Constants.Type.HvacMode.name == r.type) {
                            hvacModeResource = r
                        }
                    }
                    // Thermostat, HWM and VENTILATOR rows get an HVAC-mode icon, HRV, VRF and HEXE
                    // rows get none, and any other type gets no row of its own.
                    when (Constants.foundDeviceType(device.deviceType)) {
                        DeviceType.Thermostat, DeviceType.HWM, DeviceType.VENTILATOR -> data.add(Data(null, device.nameStr(), hvacModeResource?.value?.toString()?.let { modelIcon(it) }, false, false, device.id, device.name, device.deviceType))
                        DeviceType.HRV, DeviceType.VRF, DeviceType.HEXE -> data.add(Data(null, device.nameStr(), null, false, false, device.id, device.name, device.deviceType))
                        else -> {}
                    }
                    // Adds an extra row, under its saved name, for each locally stored other
                    // device whose id matches this device, even when the device type itself
                    // produced no row.
                    otherAll.forEach {
                        if (it.otherDevicesId == device.id) {
                            data.add(Data(null, it.saveName, hvacModeResource?.value?.toString()?.let { value -> modelIcon(value) }, false, false, device.id, device.name, device.deviceType))
                        }
                    }
                }
                // Posted only when the request returned data, but the spinner is cleared in both
                // cases.
                buildingDevicesData.postValue(data)
            }
            mHaveLoading.postValue(false)
        }

    }

    override fun getWifiRoom(id: Long): WifiRoomItem? {
        return wifiRoomManager.getWifiRoomItem(id)
    }
    
    /**
     * Returns early, with no request and no change, when the room id is unknown or no building is
     * selected.
     */
    override fun delWifiRoom(id: Long) {

        val item = wifiRoomManager.getWifiRoomItem(id) ?: return
        val mac = buildingManager.selectedBuilding?.macAddress ?: return
        // Uses the application scope, so the request is not cancelled when this ViewModel is
        // cleared. The local removal below does not wait for it.
        TcacApplication.applicationScope.launch {

            // Sends the room's index as the Group id with an empty name and device list.
            val roomSetting = RequestWifi.Resource().apply {
                this@apply.name = ""
                this@apply.id = item.index.toString()
                this@apply.type = "Group"
                this@apply.devices = mutableListOf()
            }

            apiSetRoom(mutableListOf(roomSetting))
        }

        wifiRoomManager.removeItem(item)

        // A full reload is requested when the building has no rooms left or when the deleted room
        // was the selected one.
        if (wifiRoomManager.getBuildings(mac).isEmpty()
                || item.isSelected) {
            mLoadAllDevices.postValue(true)
        }

        // After the first sync, this only re-posts the selected building.
        loadSelectBuilding()

    }

    /**
     * Returns null in two cases: for an unknown id, without a message, and for a room with no
     * devices, after showing a hint. Otherwise it makes this room the only selected one in its
     * building.
     */
    override fun UpdateWifiRoomChoose(id: Long): WifiRoomItem? {
        val item = wifiRoomManager.getWifiRoomItem(id)
        if (item != null) {

            val noHave = item.devicesList.isNullOrEmpty()
            if (noHave) {
                val mString = StringUtils.getString(R.string.string_room_add_deivce_hint)
                toastManager.showMessage(mString)
                return null
            }

            wifiRoomManager.getBuildings(item.macAddress).forEach {
                it.isSelected = false
                wifiRoomManager.updateBuilding(it)
            }

            item.isSelected = true
            wifiRoomManager.updateBuilding(item)
        }
        return item
    }

    /**
     * Elvis binds tighter than the comparison, so a missing list counts as 0. For example, 15
     * rooms gives true and 14 gives false.
     */
    override fun isRoomOut(): Boolean = buildingRooms.value?.size ?: 0 > 14

    /**
     * The local record is removed, and a reload signalled, only inside the callback, and only if
     * the manager still holds a device with this id.
     */
    override fun delDiDo(id: String) {
        viewModelScope.launch {
            apiDIDOFriendlyName(0, id) {
                val item = localOtherDeviceManager.check(id)
                if (item != null) {
                    localOtherDeviceManager.removeItem(item)
                    mLoadAllDevices.postValue(true)
                }
            }
        }
    }

    /**
     * When the current building has no selected room left, asks the screen to reload all devices.
     */
    override fun upDateRename() {
        val selectedBuilding = buildingManager.selectedBuilding?.macAddress ?: return
        if (wifiRoomManager.getSelectedBuilding(selectedBuilding) == null) {
            mLoadAllDevices.postValue(true)
        }
    }

    override fun haveLoading(): SingleLiveEvent<Boolean> = mHaveLoading

    /**
     * Builds a request to api/devices/<id> whose payload is a single resource carrying only the
     * AdapterName type. The selected building's MAC address is passed as the device target.
     */
    private suspend fun requestAdapterName(
            mDeviceId: String?,
            apiRequestCloud: Boolean? = true): TargetTemperatureResponse? {
        val selectedBuilding = buildingManager.selectedBuilding?.macAddress
        val tenantId = passwordManager.getUserInfo()?.tenantId
        val userId = passwordManager.getUserInfo()?.userId

        val path = "api/devices/$mDeviceId"
        val resources = mutableListOf<RequestWifi.Resource>()
        resources.add(RequestWifi.Resource().apply {
            type = Constants.Type.AdapterName.name
        })

        val payload = RequestWifi.Payload(resources)
        val request = RequestWifi(url = path, payload = payload)
        return api.baseAPiSupport(request, tenantId, userId, selectedBuilding, apiRequestCloud, false)
    }

    /**
     * Keeps only DI and DO devices whose friendlyName is neither "0" nor "16".
     */
    private suspend fun synchronousDiDo(macAddress: String): List<AllDevicesResponse.Device>? {
        val allDevices = apiBaseAllDevices(true)
        val otherDevices = allDevices?.devices?.filter {
            (it.deviceType == DeviceType.DIDevice.name || it.deviceType == DeviceType.DODevice.name)
                    && it.friendlyName != "0"
                    && it.friendlyName != "16"
        }
        // The local store is cleared only when at least one device matched, so an empty or failed
        // fetch keeps the old records.
        if (!otherDevices.isNullOrEmpty()) {
            localOtherDeviceManager.clearAll()
            otherDevices.forEach {
                val index = it.friendlyName.toInt()
                // Codes 1–5 and 17–21 map in the same order to Door, Light, Curtains, Blinds and
                // Vrf, so "19" becomes Curtains. Any other code falls back to Door.
                val deviceType = when (index) {
                    // di
                    1 -> DeviceType.Door
                    2 -> DeviceType.Light
                    3 -> DeviceType.Curtains
                    4 -> DeviceType.Blinds
                    5 -> DeviceType.Vrf
                    // do
                    17 -> DeviceType.Door
                    18 -> DeviceType.Light
                    19 -> DeviceType.Curtains
                    20 -> DeviceType.Blinds
                    21 -> DeviceType.Vrf
                    else -> DeviceType.Door
                }

                // Stores the whole device as JSON next to its id, name and mapped type under this
                // building's MAC address.
                val build = LocalOtherDevices(
                        otherDevicesId = it.id,
                        macAddress = macAddress,
                        saveName = it.name,
                        devicesLocalType = deviceType.name,
                        json = GsonUtils.toJson(it))
                localOtherDeviceManager.save(build)
            }
        }
        return otherDevices
    }

    private suspend fun synchronousRoom() {
        // Returns without touching the stored rooms when no building is selected or the device
        // fetch gives nothing.
        val mMac = buildingManager.selectedBuilding?.macAddress ?: return
        val allDevices = apiBaseAllDevices(true) ?: return
        val allDevicesArray = allDevices.devices ?: return

        apiGetAllRoom {
            // An empty room list from the API leaves the existing local rooms in place.
            if (it.isEmpty()) return@apiGetAllRoom
            wifiRoomManager.clear(mMac)
            it.forEach { group ->
                val roomDevices = mutableListOf<AllDevicesResponse.Device>()
                allDevicesArray.forEach { device ->
                    // a device is added once for every matching id in the room
                    group.devices?.forEach { deviceId ->
                        if (deviceId == device.id) {
                            roomDevices.add(device)
                        }
                    }
                }
                // Converts the group id to a string and then to an Int.
                val groupId = group.id.toString().toInt()
                val groupName = group.name ?: ""
                val mBuilding = wifiRoomManager.createBuilding(mMac, groupId, "", groupName)
                // Attaches the matched device objects to the new room before it is saved.
                mBuilding.setRoomsDeviceLocalLists(roomDevices)
                wifiRoomManager.save(mBuilding)
            }
        }
    }

}
