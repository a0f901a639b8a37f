/*
 * Mirrors a cloud schedule list into the local ScheduleManager for one MAC address. When the cloud
 * list is non-empty, it removes local schedules marked check and drops entries ending "28:0". Each
 * remaining entry has its times converted and its week shifted by the start time's day change. It
 * is then saved as a checked local schedule.
 */
package com.jaltavik.tcac.baseVM

import com.jaltavik.tcac.extenstions.timeZoneGmt
import com.jaltavik.tcac.extenstions.weekZoneGmt
import com.jaltavik.tcac.managers.ScheduleManager
import com.jaltavik.tcac.models.ScheduleList
import kotlin.jvm.internal.Ref

class SynAllScheduleCallback(private val mScheduleManager: ScheduleManager, private val macAddress: String) : (MutableList<ScheduleList.ScheduleItem>) -> Unit {

    override fun invoke(cloudScheduleList: MutableList<ScheduleList.ScheduleItem>) {
        // An empty cloud list leaves existing local schedules untouched.
        if(cloudScheduleList.isNotEmpty()) {
            mScheduleManager.getAdapterAllSchedules(macAddress)
                .filter { it.check }
                .forEach { check -> mScheduleManager.removeItem(check) }
            cloudScheduleList.let {
                val iterator = it.iterator()
                while (iterator.hasNext()) {
                    val state = iterator.next()
                    // Iterator removal deletes from the caller's list in place while looping.
                    if (state.time?.end == "28:0") {
                        iterator.remove()
                    }
                }
            }
        }
        cloudScheduleList.forEach { schedule ->
            if (schedule.time?.end == "25:0") {
                schedule.time!!.end = ""
            }

            val week = schedule.time?.week
            // Receives the day shift caused by the time zone conversion of the start time
            val dayIsLast = Ref.IntRef()
            schedule.time?.start = timeZoneGmt(schedule.time?.start, false, BackDayCallback(dayIsLast))
            schedule.time?.end = timeZoneGmt(schedule.time?.end, false)
            schedule.time?.week = weekZoneGmt(dayIsLast.element, week)
            val localSchedule = mScheduleManager.createSchedule(schedule, macAddress).apply { check = true }
            // The week is read before conversion, so a schedule whose original first week entry is
            // empty is saved disabled.
            if (week?.getOrNull(0).isNullOrEmpty()) {
                localSchedule.disable = true
            }
            mScheduleManager.save(localSchedule)
        }


    }

}
