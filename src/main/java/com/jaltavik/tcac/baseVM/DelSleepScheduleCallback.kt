/*
 * Scans cloud schedule resources for one-off sleep schedules on the same device set. It queues a
 * deletion item for each whose start is at most 3600 units past the converted current time. Each
 * resource value is round-tripped through Gson into schedule items. Results build up in the
 * caller-owned mUpDateList, which is only appended to.
 */
package com.jaltavik.tcac.baseVM

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.extenstions.timeZoneGmt
import com.jaltavik.tcac.extenstions.toAbsoluteMin
import com.jaltavik.tcac.extenstions.toRelativeMin
import com.jaltavik.tcac.models.ScheduleList
import com.jaltavik.tcac.models.TargetTemperatureResponse

class DelSleepScheduleCallback(private val localDeviceIds: String, private val mUpDateList: MutableList<ScheduleList.ScheduleItem>) : (TargetTemperatureResponse?) -> Unit {

    override fun invoke(res: TargetTemperatureResponse?) {
        res?.resource?.forEach { item ->
            val list: MutableList<ScheduleList.ScheduleItem> = try {
                // Re-serialising the loosely typed value lets Gson rebuild it as typed
                // ScheduleItem objects; any parse failure gives an empty list, so that resource is
                // skipped.
                GsonUtils.fromJson(GsonUtils.toJson(item.value), DelSleepScheduleItemListType().type)
            } catch (e: Exception) {
                mutableListOf<ScheduleList.ScheduleItem>()
            }
            list.forEach { scheduleItem ->
                val repeatState = !scheduleItem.time?.week.isNullOrEmpty() && scheduleItem.time?.week!![0].isEmpty()
                // Device match compares JSON text, so element order and formatting must equal
                // those of localDeviceIds.
                val isSameWL = localDeviceIds == GsonUtils.toJson(scheduleItem.devices)
                val start = scheduleItem.time?.start!!
                val end = scheduleItem.time?.end!!
                // Sleep schedule of the same devices: no repeat day and an end of 28:00
                if (repeatState && isSameWL && "28:00".contains(end)) {
                    val curTimeMillis = TimeUtils.getNowMills()
                            val startTimeZone = timeZoneGmt(TimeUtils.millis2String(curTimeMillis ,"HH:mm"))

                            val startCutMin = toRelativeMin(startTimeZone)
                            // 12 × 15 × 60 × 1000 = 10,800,000 ms, so this is the clock three
                            // hours ahead.
                            val endTimeZone = timeZoneGmt(TimeUtils.millis2String(curTimeMillis + 12.times(15 * 60 * 1000) ,"HH:mm"))
                    val endCutMin = toRelativeMin(endTimeZone)
                    toRelativeMin(start)
                    val startLocalMin = toAbsoluteMin(startTimeZone, false)
                    val endLocalMin = toAbsoluteMin(endTimeZone, endCutMin < startCutMin)
                    val currentMin = toAbsoluteMin(start, false)

                    // The deletion entry carries only the type, an empty device list and the
                    // original index, which is empty when the index is null.
                    val delItem = ScheduleList.ScheduleItem(
                            type = Constants.Type.ScheduleItem.name,
                            devices = arrayListOf(),
                            index = scheduleItem.index ?: ""
                    )
                    // Any start at or before startLocalMin also passes, since the difference is
                    // then zero or negative.
                    if (currentMin - startLocalMin <= 3600) {
                        mUpDateList.add(delItem)
                    }
                }

            }
        }
    }

}
