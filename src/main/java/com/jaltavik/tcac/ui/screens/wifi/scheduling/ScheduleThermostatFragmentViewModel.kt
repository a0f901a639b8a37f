/*
 * Backs a schedule list for thermostat and HRV devices: it reads locally stored schedules, turns
 * each into a row with a mode color, icon, title and a temperature or fan label, and publishes the
 * rows through LiveData. Deletes and check or disable toggles go through the schedule manager.
 * upDataApi later sends the selected building's enabled schedules to the device API after shifting
 * their times and weekdays with timeZoneGmt and weekZoneGmt. The ids and weeks given to load are
 * kept so a successful upload can rebuild the same list, and synchronousAllSchedule can first pull
 * every schedule for the building once before loading.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.baseVM.OperationBaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.extenstions.modelColor
import com.jaltavik.tcac.extenstions.modelIcon
import com.jaltavik.tcac.extenstions.showFString
import com.jaltavik.tcac.extenstions.timeZoneGmt
import com.jaltavik.tcac.extenstions.unit
import com.jaltavik.tcac.extenstions.weekZoneGmt
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.ScheduleManager
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.ScheduleList
import com.jaltavik.tcac.models.local.ScheduleLocal
import com.jaltavik.tcac.ui.screens.wifi.adapter.ThermostatScheduleTimeAdapter
import kotlinx.coroutines.launch

/**
 * mDeviceType decides how each schedule's info list is read in load; any other device type leaves
 * mode and temperature empty.
 */
class ScheduleThermostatFragmentViewModel(
    private val mScheduleManager: ScheduleManager,
    private val buildingManager: BuildingManager,
    private val passwordManager: PasswordManager,
    private val api: TCACApiModule,
    private val mDeviceType: DeviceType,
) :
    OperationBaseViewModel(buildingManager, passwordManager, api) {
    /**
     * Set while an upload started by upDataApi is running, so a second call returns early instead
     * of starting another.
     */
    private var mLoading: Boolean = false

    /**
     * Filter from the last load, reused when upDataApi reloads after a successful upload.
     */
    private var mWeeks: List<Constants.Week>? = null

    val mScheduleTimeData: SingleLiveEvent<List<ThermostatScheduleTimeAdapter.Data>> =
        SingleLiveEvent()
    /**
     * Posted false after each load and true once a delete has removed its item locally.
     */
    val mScheduleTimeDelSuccessfulData: MutableLiveData<Boolean> = MutableLiveData()
    val mProgressLoading: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Marks that the full sync in synchronousAllSchedule has started, so later calls skip it and
     * only load.
     */
    private val mHaveSynchronous: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private var mIds = ""
    fun load(ids: String, weeks: List<Constants.Week>? = null) {
        mIds = ids
        mWeeks = weeks
        // Only the weekQ of each week is passed as the filter; a null weeks list passes null.
        val scheZone: List<String>? = weeks?.map { it.weekQ }
        val thermostatScheduleTimeAdapterData =
            mScheduleManager.getDeviceSchedules(ids, scheZone).map {
                var mode = ""
                var temperature = ""
                // First pass fills mode and a raw temperature or fan label from the info entries;
                // when a type repeats, the later entry wins.
                it.scheduleItem.infoList?.forEach {
                    when (mDeviceType) {
                        DeviceType.Thermostat -> {
                            if (it.type == Constants.Type.HvacMode.name) {
                                mode = it.value.toString()
                            }
                            if (it.type == Constants.Type.TargetTemperature.name) {
                                temperature = it.value.toString()
                            }
                        }

                        DeviceType.HRV -> {
                            it.positions?.forEach { position ->
                                val value = position.value.toString().toDouble().toInt()
                                val hrvModeType = position.type == Constants.Type.HrvMode.name
                                val hrvFanModel = position.type == Constants.Type.HrvFanSpeed.name
                                if (hrvModeType) {
                                    mode = value.toString()
                                }
                                if (hrvFanModel) {
                                    // For HRV the fan speed fills the slot a thermostat uses for
                                    // temperature.
                                    temperature = Constants.foundHrvFanSpeedPull(value).let {
                                        when (it) {
                                            Constants.HrvFanSpeed.ONE -> "L"
                                            Constants.HrvFanSpeed.TWO -> "H"
                                            Constants.HrvFanSpeed.Three -> {
                                                // This reads the first entry from parseIds(ids), so
                                                // an empty result throws.
                                                passwordManager.getHrvIconType(
                                                    mScheduleManager.parseIds(ids)[0]
                                                ).value
                                            }

                                            else -> ""
                                        }
                                    }
                                }
                            }
                            if (it.type == Constants.Type.HvacMode.name) {
                                // A Stop HvacMode replaces the mode read from positions of this
                                // entry or earlier ones.
                                if (it.value == Constants.Model.Stop.value)
                                    mode = Constants.Model.Stop.value
                            }
                        }

                        else -> {}
                    }
                }
                // in fan mode the fan value is shown instead of a temperature
                it.scheduleItem.infoList?.forEach {
                    // Done as a second pass so the Fan entry is used even when it comes before
                    // HvacMode in the list.
                    if (mDeviceType == DeviceType.Thermostat) {
                        if (it.type == Constants.Type.Fan.name && mode == Constants.Model.Fan.value) {
                            temperature = it.value.toString()
                        }
                    }
                }

                // Heat, cool, auto and dry rows show a formatted temperature, fan and ventilation
                // rows show the raw text, and any other mode shows nothing.
                temperature =
                    if (mode == Constants.Model.Heat.value || mode == Constants.Model.Cool.value
                        || mode == Constants.Model.Auto.value || mode == Constants.Model.AutoHeat.value
                        || mode == Constants.Model.Dry.value
                    ) {
                        // If no target temperature was found, nothing is shown. For example, "22.5"
                        // is formatted by showFString and then gets the unit appended.
                        temperature.toFloatOrNull()?.let {
                            it.showFString(passwordManager) + unit(passwordManager)
                        } ?: ""
                    } else if (mode == Constants.Model.Fan.value
                        || mode == Constants.Model.VentilationNormal.value ||
                        mode == Constants.Model.VentilationALL.value
                        || mode == Constants.Model.VentilationAutoMatic.value
                    ) {
                        // Raw text, such as the fan value set in the second pass.
                        temperature
                    } else {
                        ""
                    }
                // The row title is the timer label followed by the schedule index; a missing id
                // becomes 0.
                ThermostatScheduleTimeAdapter.Data(
                    it.check,
                    it.disable,
                    it.scheduleItem.time?.start,
                    it.scheduleItem.time?.end,
                    mode.modelColor(),
                    StringUtils.getString(R.string.toast_timer_title) + " " + it.scheduleItem.index,
                    mode.modelIcon(),
                    temperature,
                    it.id ?: 0L
                )
            }
        // postValue hands the value to the main thread, so load can also run inside the coroutines
        // below.
        mScheduleTimeData.postValue((thermostatScheduleTimeAdapterData))
        mScheduleTimeDelSuccessfulData.postValue(false)
    }

    /**
     * An unknown id does nothing. The local item is removed inside delApi's callback, which runs
     * before the delete request is sent.
     */
    fun del(idScheduleLocal: Long) {
        mScheduleManager.getScheduleId(idScheduleLocal)?.let {
            delApi(it.index) {
                mScheduleManager.removeItem(it)
                mScheduleTimeDelSuccessfulData.postValue((true))
            }
        }

    }

    /**
     * Saves the new flags locally only; no request is made here.
     */
    fun update(idScheduleLocal: Long, check: Boolean, disable: Boolean) {
        mScheduleManager.getScheduleId(idScheduleLocal)?.let {
            it.check = check
            it.disable = disable
            mScheduleManager.updateSchedule(it)
        }
    }

    fun getTime(idScheduleLocal: Long): ScheduleLocal? {
        return mScheduleManager.getScheduleId(idScheduleLocal)
    }

    /**
     * True once the manager holds 15 or more schedules in total; with 14 it is false.
     */
    fun scheduleSizeOut(): Boolean {
        return mScheduleManager.getAllSchedules().size > 14
    }

    /**
     * A deletion goes out as a ScheduleItem-typed item carrying only the index and an empty info
     * list. delSuccess runs first and the request runs on the application scope with its result
     * ignored, so it outlives the ViewModel and a failed request does not restore the local item.
     */
    private fun delApi(index: Int, delSuccess: () -> Unit) {
        val scheduleItems: MutableList<ScheduleList.ScheduleItem> = mutableListOf()
        scheduleItems.add(
            ScheduleList.ScheduleItem(
                Constants.Type.ScheduleItem.name, arrayListOf(),
                index = index.toString()
            )
        )
        delSuccess()
        TcacApplication.applicationScope.launch {
            updateSchedule(scheduleItems) {}
        }
    }

    fun upDataApi() {
        // While an upload runs, the pending edit is kept for the next call.
        if (mLoading)
            return
        // Nothing is sent unless some edit set the global HAVE_EDIT_ADD_DEL flag; it is cleared
        // before the list is checked, so an empty list also consumes it.
        if (!TcacApplication.HAVE_EDIT_ADD_DEL)
            return
        TcacApplication.HAVE_EDIT_ADD_DEL = false

        val list: MutableList<ScheduleLocal> = mutableListOf()
        val scheduleItems: MutableList<ScheduleList.ScheduleItem> = mutableListOf()
        LogUtils.e("Schedule update")
        // Only the selected building's schedules that are not disabled are uploaded; with no
        // selected building the list stays empty and the method returns.
        buildingManager.getSelectedBuilding()?.let {
            LogUtils.e("choose Building id:${it.macAddress}")
            list.addAll(mScheduleManager.getAdapterAllSchedulesNoDisable(it.macAddress))
        }
        if (list.isEmpty()) {
            LogUtils.e("Schedule item:0")
            return
        }
        // Each ScheduleLocal's time fields are rewritten in place, so these objects keep the
        // converted values, including when they are saved in the callback below.
        list.forEach() {

            var timeZone = 0

            // timeZoneGmt reports a value through its callback, and weekZoneGmt uses that value to
            // shift the weekdays of the same schedule.
            it.scheduleItem.time?.start = timeZoneGmt(it.scheduleItem.time?.start) {
                timeZone = it
            }
            // An empty or missing end is sent as "25:00" rather than converted.
            it.scheduleItem.time?.end =
                if (it.scheduleItem.time?.end.isNullOrEmpty())
                    "25:00"
                else
                    timeZoneGmt(it.scheduleItem.time?.end)

            it.scheduleItem.time?.week = weekZoneGmt(timeZone, it.scheduleItem.time?.week)

            // Unchecked schedules go out as an empty item with the same type and index, the same
            // shape delApi sends for a deletion.
            if (it.check) {
                scheduleItems.add(it.scheduleItem)
            } else {
                scheduleItems.add(
                    ScheduleList.ScheduleItem(
                        it.scheduleItem.type,
                        arrayListOf(),
                        index = it.scheduleItem.index
                    )
                )
            }

        }
        if (mLoading) {
            return
        }
        // Set just before the coroutine starts, so calls made while it runs stop at the first
        // guard.
        mLoading = true

        TcacApplication.applicationScope.launch {
            updateSchedule(scheduleItems) {
                // On a non-null result, schedules whose week list or first week entry is empty
                // after conversion are saved as disabled, then the list is reloaded with the
                // stored ids and weeks.
                it?.let {
                    list.forEach { sch ->
                        if (sch.scheduleItem.time?.week?.getOrNull(0).isNullOrEmpty()
                            || sch.scheduleItem.time?.week.isNullOrEmpty()
                        ) {
                            sch.disable = true
                            mScheduleManager.updateSchedule(sch)
                        }
                    }
                    load(mIds, mWeeks)
                }
            }
            // Cleared after updateSchedule returns, whether or not its callback got a result.
            mLoading = false
        }
    }

    fun synchronousAllSchedule(ids: String,
                               weeks: List<Constants.Week>? = null, synchronous: Boolean) {
        // With no selected building nothing happens, not even a load.
        buildingManager.getSelectedBuilding()?.let { buildingId ->
            if (mHaveSynchronous.value != true && synchronous) {
                mProgressLoading.postValue(true)
                // Set before the coroutine starts, so a call made during the sync takes the else
                // branch and just loads.
                mHaveSynchronous.value = true
                viewModelScope.launch {
                    synAllSchedule(mScheduleManager, buildingId.macAddress)
                    // Progress is hidden and the list loaded only after synAllSchedule returns,
                    // inside viewModelScope.
                    mProgressLoading.postValue(false)
                    load(ids, weeks)
                }
            } else {
                load(ids, weeks)
            }
        }
    }
}
