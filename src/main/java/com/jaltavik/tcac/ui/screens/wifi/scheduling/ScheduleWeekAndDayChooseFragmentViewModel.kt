/*
 * Holds the logic for choosing week days and a time range for a schedule. checkHaveTimer tests a
 * proposed range against a device's stored schedules and returns true, with a toast, when they
 * clash, so callers run it before saving. saveTimer writes a new timer and upDataTime rewrites an
 * existing one's times, both through ScheduleManager. Both raise mScheduleTimeUpdateData once the
 * store changes. next() raises mNextData after a short delay.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling

import androidx.lifecycle.viewModelScope
import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.blankj.utilcode.util.StringUtils
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.extenstions.toMin
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.ScheduleManager
import com.jaltavik.tcac.models.ScheduleList
import com.jaltavik.tcac.models.ScheduleTime
import com.jaltavik.tcac.models.ScheduleTypeValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScheduleWeekAndDayChooseFragmentViewModel(
    private val toastManager: ToastManager,
    private val mScheduleManager: ScheduleManager,
    private val buildingManager: BuildingManager
)
    : BaseViewModel() {

    val mScheduleTimeUpdateData = SingleLiveEvent<Boolean>()
    val mNextData = SingleLiveEvent<Boolean>()

    fun upDataTime(
        ids: String,
        localId: Long,
        start: String,
        end: String,
        week: List<String>
    ) {
        // An unknown localId does nothing and fires no event, and times are only rewritten when
        // the stored item already has a time object.
        mScheduleManager.getScheduleId(localId)?.let {
            val scheduleItem = it.scheduleItem
            scheduleItem.apply {
                time?.apply {
                    this.start = start
                    this.end = end
                    this.week = week
                }
            }
            it.scheduleItem = scheduleItem
            mScheduleManager.updateSchedule(it)
            // This is set with value rather than postValue, so this call belongs on the main
            // thread.
            mScheduleTimeUpdateData.value = true
        }
    }

    fun saveTimer(
        ids: String,
        timer: ScheduleTime?
    ) {
        // Returns silently when there is no timer or no selected building, so no toast or event
        // follows.
        timer ?: return

        val macAddress: String = buildingManager.selectedBuilding?.macAddress ?: return
        val allLocalScheduleAdapter =
            mScheduleManager.getAdapterAllSchedules(macAddress)

        // Constants.getIndex picks the new schedule's index from the indices already used on this
        // building, bounded by TIMER_SIZE.
        val getIndex =
            Constants.getIndex(allLocalScheduleAdapter.map { it.index }, Constants.TIMER_SIZE)

        val setting: MutableList<ScheduleTypeValue> = ArrayList()
        val scheduleItem =
            ScheduleList.ScheduleItem(
                Constants.Type.ScheduleItem.name,
                mScheduleManager.parseIds(ids),
                timer,
                getIndex.toString(),
                setting
            )
        // Each new timer carries one DODeviceState setting with value 1.
        setting.add(
            ScheduleTypeValue(
                Constants.Type.DODeviceState.name,
                1
            )
        )
        mScheduleManager.save(mScheduleManager.createSchedule(scheduleItem, macAddress))
        toastManager.showMessage(StringUtils.getString(R.string.toast_success))

        mScheduleTimeUpdateData.postValue(true)
    }

    fun checkHaveTimer(
        local: Long,
        ids: String,
        start: String,
        end: String?,
        week: List<String>
    ): Boolean {

        // An identical start and end counts as a conflict, so the caller is stopped with its own
        // message.
        if (start == end) {
            toastManager.showMessage(StringUtils.getString(R.string.time_start_end_equ))
            return true
        }
        //需要比较的设备

        val schedulesDevice = mScheduleManager.getDeviceSchedules(ids).toMutableList()

        // When editing, a nonzero local id drops that schedule from the list so it is not compared
        // against itself, while 0 keeps them all.
        if (local != "0".toLong()) {
            val iterator = schedulesDevice.iterator()
            while (iterator.hasNext()) {
                if (local == iterator.next().id) {
                    iterator.remove()
                }
            }
        }

        var logStart = 0
        var logEnd = 0
        val startTime = toMin(start)
        val endTime = toMin(end)
        var allow = false

        //循环比较故事所有定时
        for (scheduleLocal in schedulesDevice) {
            // Two schedules share days when any week entry matches, or when both have no week
            // entries. A null stored week never matches a non-empty new one.
            var weekBoolean = false
            val schedule = scheduleLocal.scheduleItem
            val scheduleWeeks = schedule.time?.week
            if (scheduleWeeks != null) {
                for (csw in scheduleWeeks) {
                    for (nsw in week) {
                        if (csw == nsw) {
                            weekBoolean = true
                        }
                    }
                }
            }
            if (((scheduleWeeks == null || scheduleWeeks.isEmpty()) && week.isEmpty())
            ) {
                weekBoolean = true
            }
            logStart = toMin(schedule.time?.start)
            logEnd = toMin(schedule.time?.end)

            // Only schedules that share days are tested for overlap. If toMin gives 480 and 600
            // for the new range and 540 and 660 for a stored one, logStart 540 lies in [480, 600),
            // so allow becomes true. When both ends come out as 0, the ranges clash only on equal
            // starts.
            if (!weekBoolean) {
                continue
            }
            //定时开始时间大于等于比较的开始时间并且开始时间小于比较的结束时间
            // 或者   开始时间小于等于比较的结束时间
            if (endTime == 0 && logEnd == 0 && startTime == logStart ||
                startTime >= logStart &&
                startTime < logEnd ||
                startTime > logStart &&
                startTime <= logEnd ||
                logStart >= startTime
                && logStart < endTime ||
                logStart > startTime &&
                logStart <= endTime
            ) {
                allow = true
            }
        }
        // allow stays true once any schedule clashes, so only one toast is shown however many
        // match.
        if (allow) {
            toastManager.showMessage(StringUtils.getString(R.string.toast_have_info))
        }
        return allow
    }

    fun next() {
        viewModelScope.launch {
            // mNextData is posted 500 ms later from the view model scope, so it is dropped if the
            // view model is cleared first.
            delay(500)
            mNextData.postValue(true)
        }
    }
}
