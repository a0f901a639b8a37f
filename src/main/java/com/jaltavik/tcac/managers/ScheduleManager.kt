/*
 * Declares operations on ScheduleLocal records and their ScheduleList.ScheduleItem form: listing
 * all, by index, by Long id or by adapter MAC, per-device lookups, creation from a ScheduleItem
 * and MAC id, save, update, removal and clear-all.
 */
package com.jaltavik.tcac.managers

import com.jaltavik.tcac.models.ScheduleList
import com.jaltavik.tcac.models.local.ScheduleLocal

interface ScheduleManager {

    fun getAllSchedules(): List<ScheduleLocal>
    fun getSchedule(index: Int): ScheduleLocal?

    fun createSchedule(scheduleItem: ScheduleList.ScheduleItem, macId: String): ScheduleLocal
    fun save(item: ScheduleLocal)
    fun updateSchedule(bean: ScheduleLocal)
    fun removeItem(item: ScheduleLocal)
    fun getAdapterAllSchedules(mac: String): List<ScheduleLocal>
    fun getScheduleId(id: Long): ScheduleLocal?
    fun removeItem(id: Long)
    /**
     * Device lookups come in overloads taking ids as one String or as a list, with or without a
     * weeks filter; weeks is nullable in every variant that takes it.
     */
    fun getDeviceSchedules(ids: String): List<ScheduleLocal>
    fun getDeviceSchedulesItem(ids: List<String>): List<ScheduleList.ScheduleItem>
    fun getDeviceSchedulesNoDisable(ids: List<String>, weeks: List<String>?): List<ScheduleLocal>
    fun getDeviceSchedulesItemNoDisable(ids: List<String>, weeks: List<String>?): List<ScheduleList.ScheduleItem>
    fun clearAll()
    fun getDeviceSchedulesItem(ids: List<String>, weeks: List<String>?): List<ScheduleList.ScheduleItem>
    fun getAdapterAllSchedulesNoDisable(mac: String): List<ScheduleLocal>
    fun getDeviceSchedules(ids: List<String>): List<ScheduleLocal>
    /**
     * Turns a single ids String into the list form that the list-taking overloads accept.
     */
    fun parseIds(ids: String): List<String>
    fun getAllCheckSchedules(): List<ScheduleLocal>
    fun getDeviceSchedules(ids: String, weeks: List<String>?): List<ScheduleLocal>

}
