package com.jaltavik.tcac.baseVM

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.jaltavik.tcac.extenstions.timeZoneGmt
import com.jaltavik.tcac.extenstions.toAbsoluteMin
import com.jaltavik.tcac.models.ScheduleList
import com.jaltavik.tcac.models.TargetTemperatureResponse
import kotlin.jvm.internal.Ref

/**
 * Sets isHaveSleepSchedule to true when a matching schedule's start is within the next hour; it
 * never resets the flag, so the caller must initialise it.
 */
class HaveSleepScheduleCallback(private val localDeviceIds: String, private val isHaveSleepSchedule: Ref.BooleanRef) : (TargetTemperatureResponse?) -> Unit {

    override fun invoke(res: TargetTemperatureResponse?) {
        res?.resource?.forEach { item ->
            val list: MutableList<ScheduleList.ScheduleItem> = try {
                GsonUtils.fromJson(GsonUtils.toJson(item.value), HaveSleepScheduleItemListType().type)
            } catch (e: Exception) {
                mutableListOf<ScheduleList.ScheduleItem>()
            }
            list.forEach { scheduleItem ->
                val repeatState = !scheduleItem.time?.week.isNullOrEmpty() && scheduleItem.time?.week!![0].isEmpty()
                val isSameWL = localDeviceIds == GsonUtils.toJson(scheduleItem.devices)
                // Throws if time, start or end is null on any parsed item.
                val start = scheduleItem.time?.start!!
                val end = scheduleItem.time?.end!!
                // Sleep schedule of the same devices: no repeat day and an end of 28:00
                if (repeatState && isSameWL && "28:00".contains(end)) {
                    val currentTime =timeZoneGmt(TimeUtils.millis2String(TimeUtils.getNowMills() ,"HH:mm"))
                    val tempMin = toAbsoluteMin(start, false)
                    val currentMin = toAbsoluteMin(currentTime, false)
                    if ((tempMin - currentMin).mod(1440L) in 0L..60L) {
                        isHaveSleepSchedule.element = true
                    }
                }
            }
        }
    }

}
