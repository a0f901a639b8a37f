/*
 * Builds the schedule screen's data: for the selected building it lists each Wi-Fi room's
 * schedulable devices, marks whether all their enabled schedules are checked, and adds one
 * combined item covering every thermostat. Data flows from synchronousAllSchedule through
 * synAllSchedule into load, whose callback hands the device response to loadAllAc. Results reach
 * the UI through the SingleLiveEvent fields. updateApi takes the edited items back, converts
 * checked schedule times to GMT, writes each item's check flag to ScheduleManager and sends the
 * schedules through updateSchedule. Two private flags hold state: mLoading allows one update
 * request at a time, and mHaveSynchronous makes the full sync run once.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling

import androidx.lifecycle.viewModelScope
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.reflect.TypeToken
import com.jaltavik.tcac.R
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.baseVM.OperationBaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants.Week
import com.jaltavik.tcac.configs.Constants.foundDeviceType
import com.jaltavik.tcac.extenstions.timeZoneGmt
import com.jaltavik.tcac.extenstions.weekZoneGmt
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.ScheduleManager
import com.jaltavik.tcac.managers.WifiRoomManager
import com.jaltavik.tcac.models.AllDevicesResponse
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.ScheduleList
import com.jaltavik.tcac.ui.screens.wifi.adapter.ScheduleDevicesAdapter
import kotlinx.coroutines.launch

/**
 * Both BuildingManager parameters are used: mBuildingManager by load, buildingManager by getIds,
 * synchronousAllSchedule and the base class.
 */
class ScheduleDevicesFragmentViewModel(
    private val mBuildingManager: BuildingManager,
    private val mWifiRoomManager: WifiRoomManager,
    private val mScheduleManager: ScheduleManager,
    private val api: TCACApiModule,
    private val buildingManager: BuildingManager,
    private val passwordManager: PasswordManager
) : OperationBaseViewModel(buildingManager, passwordManager, api) {
    companion object {
        /**
         * Resolved once, when the companion object is first used; updateApi recognises the
         * combined item by a name containing this text.
         */
        val ALL_AC_NAME = StringUtils.getString(R.string.string_all_ac)
    }

    /**
     * Posted by load, one entry per Wi-Fi room.
     */
    val mRoomData = SingleLiveEvent<List<ScheduleDevicesAdapter.Item>>()
    /**
     * mAllAcIds and mAllAcBool are posted together by loadAllAc.
     */
    val mAllAcIds = SingleLiveEvent<ScheduleDevicesAdapter.ChildAdapter.Item>()
    val mAllAcBool = SingleLiveEvent<Boolean>()
    val mProgressLoading = SingleLiveEvent<Boolean>()

    /**
     * Set while an updateSchedule request is running; a second updateApi call during that time
     * still saves local check flags but sends nothing.
     */
    private var mLoading = false
    /**
     * Set before the first sync starts, so later or overlapping calls to synchronousAllSchedule
     * only reload.
     */
    private val mHaveSynchronous = SingleLiveEvent<Boolean>()

    fun load(weeks: List<Week>? = null, back: (AllDevicesResponse) -> Unit) {
        viewModelScope.launch {
            // Nothing is posted if no building is selected or the device request returns null.
            val building = mBuildingManager.selectedBuilding ?: return@launch
            val list = mutableListOf<ScheduleDevicesAdapter.Item>()
            val apiAll = apiBaseAllDevices(true) ?: return@launch
            // The callback runs before the room list is built, so data posted by loadAllAc comes
            // before mRoomData.
            back(apiAll)
            mWifiRoomManager.getBuildings(building.macAddress).forEach { wifiRoom ->
                val childList = mutableListOf<ScheduleDevicesAdapter.ChildAdapter.Item>()
                var isCheckCount = 0
                wifiRoom.devicesList?.forEach { devices ->
                    when (foundDeviceType(devices.deviceType)) {
                        // Each id of these types becomes its own child item with a one-element id
                        // list.
                        DeviceType.Thermostat, DeviceType.HWM, DeviceType.HRV -> {
                            devices.deviceIds.forEach { test ->
                                val deviceIds = mutableListOf<String>().apply { add(test) }
                                val schedulesNoDisable =
                                    mScheduleManager.getDeviceSchedulesNoDisable(
                                        deviceIds,
                                        weeks?.map { it.weekQ })
                                val checkedCount = schedulesNoDisable.count { it.check }
                                val scheduleItem = schedulesNoDisable.map { it.scheduleItem }
                                    .toMutableList()
                                // If several devices match, the last one's name wins; the name
                                // stays empty if none match.
                                var name = ""
                                apiAll.devices.forEach {
                                    if (it.id == test) {
                                        name = it.name
                                    }
                                }
                                // For example, 3 schedules with 3 checked gives true, 2 of 3 gives
                                // false, and no schedules gives false.
                                val allCheck: Boolean = checkedCount != 0 && checkedCount == scheduleItem.size
                                if (allCheck) isCheckCount++
                                childList.add(
                                    ScheduleDevicesAdapter.ChildAdapter.Item(
                                        name,
                                        scheduleItem,
                                        allCheck,
                                        deviceIds,
                                        devices.deviceType
                                    )
                                )
                            }
                        }
                        // All ids of a DODevice entry form one child item, named after its first
                        // id; getOrNull keeps an empty id list from throwing.
                        DeviceType.DODevice -> {
                            var name = ""
                            apiAll.devices.forEach {
                                if (it.id == devices.deviceIds.getOrNull(0)) {
                                    name = it.name
                                }
                            }
                            val schedulesNoDisable =
                                mScheduleManager.getDeviceSchedulesNoDisable(
                                    devices.deviceIds,
                                    weeks?.map { it.weekQ })
                            val checkedCount = schedulesNoDisable.count { it.check }
                            val scheduleItem =
                                schedulesNoDisable.map { it.scheduleItem }.toMutableList()
                            val allCheck: Boolean = checkedCount != 0 && checkedCount == scheduleItem.size
                            if (allCheck) isCheckCount++
                            childList.add(
                                ScheduleDevicesAdapter.ChildAdapter.Item(
                                    name,
                                    scheduleItem,
                                    allCheck,
                                    devices.deviceIds,
                                    devices.deviceType
                                )
                            )
                        }
                        else -> {}
                    }
                }
                // isCheckCount grows once per fully checked child item, and is compared with the
                // number of child items; a room without any is not checked.
                val allCheck: Boolean = childList.isNotEmpty() && childList.size == isCheckCount
                list.add(
                    ScheduleDevicesAdapter.Item(
                        wifiRoom,
                        childList,
                        allCheck
                    )
                )
            }
            // postValue lets the result be delivered from the coroutine.
            mRoomData.postValue(list)
        }
    }

    /**
     * Only thermostat ids are collected; a null response or no thermostats returns early, and
     * nothing is posted.
     */
    fun loadAllAc(weeks: List<Week>? = null, allDevicesResponse: AllDevicesResponse?) {
        val ids = mutableListOf<String>()
        allDevicesResponse?.let {
            allDevicesResponse.devices.forEach {
                if (foundDeviceType(it.deviceType) == DeviceType.Thermostat) ids.add(it.id)
            }
        }
        if (ids.isEmpty()) return
        val schedulesNoDisable =
            mScheduleManager.getDeviceSchedulesNoDisable(
                ids,
                weeks?.map { it.weekQ })
        val checkedCount = schedulesNoDisable.count { it.check }
        val scheduleItem = schedulesNoDisable.map { it.scheduleItem }.toMutableList()
        // It has the same size as scheduleItem, so the test matches the per-device rule in load.
        val allChecked = checkedCount != 0 && checkedCount == schedulesNoDisable.size
        mAllAcIds.postValue(
            ScheduleDevicesAdapter.ChildAdapter.Item(
                ALL_AC_NAME,
                scheduleItem,
                allChecked,
                ids,
                DeviceType.Thermostat.name
            )
        )
        mAllAcBool.postValue(allChecked)
    }

    fun updateApi(list: List<ScheduleDevicesAdapter.ChildAdapter.Item>) {
        val allAc = mutableListOf<ScheduleDevicesAdapter.ChildAdapter.Item>()
        // The combined item is looked for only at index 0.
        val firstItem = if (list.isNotEmpty() && list[0].name.contains(ALL_AC_NAME)) list[0] else null
        var items = list
        if (firstItem != null) {
            allAc.add(firstItem)
            try {
                var collection = try {
                    // The JSON round trip makes new item objects, so removing entries below does
                    // not change the caller's list.
                    GsonUtils.fromJson<MutableList<ScheduleDevicesAdapter.ChildAdapter.Item>>(
                        GsonUtils.toJson(
                            list.subList(1, list.size)
                        ),
                        object : TypeToken<MutableList<ScheduleDevicesAdapter.ChildAdapter.Item>>() {}.type
                    )
                } catch (e: Exception) {
                    // If copying fails, only the combined item is sent.
                    mutableListOf<ScheduleDevicesAdapter.ChildAdapter.Item>()
                }
                // Drop entries duplicating the "all AC" item
                val iterator = collection.iterator()
                while (iterator.hasNext()) {
                    // Id lists count as equal only when their JSON matches, in the same order:
                    // ["a","b"] matches ["a","b"] but not ["b","a"].
                    if (GsonUtils.toJson(iterator.next().ids) == GsonUtils.toJson(firstItem.ids)) {
                        iterator.remove()
                    }
                }
                allAc.addAll(collection)
            } catch (e: Exception) {
            }
            items = allAc
        }

        val scheduleItems = mutableListOf<ScheduleList.ScheduleItem>()

        // A checked item sends its schedules with converted times. An unchecked item sends one
        // empty schedule per entry, keeping its type and index.
        items.forEach { item ->
            if (item.check) {
                item.list.forEach {
                    var startDay = 0
                    it.time?.apply {
                        // timeZoneGmt reports a day value through back; it is kept in startDay and
                        // then passed to weekZoneGmt together with the week.
                        start = timeZoneGmt(start, back = {
                            startDay = it
                        })
                        // A missing or empty end time becomes "25:00" and is not converted.
                        end = if (end.isNullOrEmpty()) "25:00" else timeZoneGmt(end)
                        week = weekZoneGmt(startDay, week)
                    }
                }
                // The times were changed in place, so the items passed in hold the GMT values
                // after this call, except for the copies made above.
                scheduleItems.addAll(item.list)
            } else {
                item.list.forEach {
                    scheduleItems.add(
                        ScheduleList.ScheduleItem(
                            it.type,
                            mutableListOf(),
                            index = it.index
                        )
                    )
                }
            }
            // Local check flags are saved for every item before the mLoading check, so they are
            // updated even when the request is skipped.
            saveRoomCheck(item.check, item)
        }

        if (mLoading) return
        mLoading = true
        // applicationScope is used instead of viewModelScope, so the request continues after this
        // ViewModel is cleared; mLoading is reset once updateSchedule returns.
        TcacApplication.applicationScope.launch {
            updateSchedule(scheduleItems) {
            }
            mLoading = false
        }
    }

    private fun saveRoomCheck(selected: Boolean, data: ScheduleDevicesAdapter.ChildAdapter.Item) {
        // The selected flag is not read; the item's own check value is what gets saved.
        updateLocalTime(data)
    }

    private fun updateLocalTime(data: ScheduleDevicesAdapter.ChildAdapter.Item) {
        // A null week filter fetches schedules for all weeks, so every enabled schedule of these
        // ids gets the item's check value.
        val deviceSchedulesNoDisable = mScheduleManager.getDeviceSchedulesNoDisable(data.ids, null)
        deviceSchedulesNoDisable.forEach {
            it.check = data.check
            mScheduleManager.updateSchedule(it)
        }
    }


    private fun getIds(ids: List<String>, name: String): String {
        val building = buildingManager.selectedBuilding
        val macAddress = building?.macAddress
        // With no selected building, Kotlin string concatenation inserts "null" in place of the
        // MAC address.
        return GsonUtils.toJson(ids) + macAddress + name
    }

    fun synchronousAllSchedule() {
        // Returns at once if no building is selected.
        val macAddress = buildingManager.selectedBuilding?.macAddress ?: return
        if (mHaveSynchronous.value == true) {
            load { loadAllAc(null, it) }
            return
        }
        mProgressLoading.postValue(true)
        // Set at once, before the coroutine starts, so a repeated call made while syncing goes to
        // the reload branch.
        mHaveSynchronous.value = true
        viewModelScope.launch {
            synAllSchedule(mScheduleManager, macAddress)
            // The progress indicator is hidden after synAllSchedule finishes, before the reload.
            mProgressLoading.postValue(false)
            load { loadAllAc(null, it) }
        }
    }
}
