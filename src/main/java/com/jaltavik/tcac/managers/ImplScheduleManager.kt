/*
 * Stores and queries schedule records through ScheduleDao, filtering them by device set, weekday,
 * the check flag, the disable flag and adapter MAC. A device set is keyed by a JSON array of its
 * ids sorted by devicesStr, so createSchedule and the device lookups produce the same string for
 * the same ids in any order. The List-based lookups serialize the ids to JSON and pass them
 * through the String overload, which parses, sorts and re-serializes them before querying. Week
 * filtering compares each schedule item's time.week against the requested days with checkWeek.
 */
package com.jaltavik.tcac.managers

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.jaltavik.tcac.bd.dao.ScheduleDao
import com.jaltavik.tcac.models.ScheduleList
import com.jaltavik.tcac.models.local.ScheduleLocal

class ImplScheduleManager(private val buildingDao: ScheduleDao) : ScheduleManager {

    override fun getAllSchedules(): List<ScheduleLocal> {
        // A null result from the DAO becomes an empty list, and null entries are dropped.
        return buildingDao.load().orEmpty().filterNotNull()
    }


    /**
     * Keeps only schedules whose check flag is true, in the order the DAO returned them.
     */
    override fun getAllCheckSchedules(): List<ScheduleLocal> {
        val list = arrayListOf<ScheduleLocal>()
        getAllSchedules().forEach {
            if (it.check)
                list.add(it)
        }
        return list
    }


    /**
     * Ids are normalized before the query. For example, ["b","a"] is parsed, sorted and serialized
     * back to ["a","b"], which matches the key written by createSchedule. Input that cannot be
     * parsed becomes the key [].
     */
    override fun getDeviceSchedules(ids: String): List<ScheduleLocal> {
        return buildingDao.getScheduleLocals(devicesStr(parseIds(ids))).orEmpty().filterNotNull()
    }

    /**
     * A null or empty weeks list returns every schedule for the devices. Otherwise only schedules
     * sharing at least one day with weeks are kept.
     */
    override fun getDeviceSchedules(ids: String, weeks: List<String>?): List<ScheduleLocal> {
        var list = getDeviceSchedules(ids)
        val week = arrayListOf<ScheduleLocal>()
        list.forEach {
            if (checkWeek(it.scheduleItem.time?.week, weeks))
                week.add(it)
        }
        if (weeks?.isNotEmpty() != true)
            return list
        else
            list = week
        return list
    }


    override fun getDeviceSchedulesItem(ids: List<String>): List<ScheduleList.ScheduleItem> {
        val list = arrayListOf<ScheduleList.ScheduleItem>()
        getDeviceSchedules(ids).forEach {
            val item = it.scheduleItem
            list.add(item)
        }
        return list
    }

    /**
     * Only a null weeks list returns the unfiltered items. An empty, non-null weeks list gives an
     * empty result, because checkWeek finds no match.
     */
    override fun getDeviceSchedulesItem(ids: List<String>, weeks: List<String>?): List<ScheduleList.ScheduleItem> {
        val list = getDeviceSchedulesItem(ids)
        val week = arrayListOf<ScheduleList.ScheduleItem>()
        list.forEach { item ->
            if (checkWeek(item.time?.week, weeks))
                week.add(item)
        }
        return if (weeks != null) week else list
    }

    override fun getDeviceSchedules(ids: List<String>): List<ScheduleLocal> {
        return getDeviceSchedules(GsonUtils.toJson(ids))
    }

    override fun getDeviceSchedulesNoDisable(ids: List<String>, weeks: List<String>?): List<ScheduleLocal> {
       return getDeviceSchedules(GsonUtils.toJson(ids), weeks).filter {
            !it.disable
        }
    }

    override fun getDeviceSchedulesItemNoDisable(ids: List<String>, weeks: List<String>?): List<ScheduleList.ScheduleItem> {
        val list = arrayListOf<ScheduleList.ScheduleItem>()
        getDeviceSchedules(GsonUtils.toJson(ids), weeks).filter {
            !it.disable
        }.forEach {
            val item = it.scheduleItem
            list.add(item)
        }
        return list
    }


    override fun getScheduleId(id: Long): ScheduleLocal?  = buildingDao.getScheduleLocalId(id)


    override fun removeItem(item: ScheduleLocal) = buildingDao.delete(item)

    override fun removeItem(id: Long) = buildingDao.deleteByScheduleLocalId(id)

    override fun createSchedule(bean: ScheduleList.ScheduleItem, mac: String): ScheduleLocal {
        val gson = GsonBuilder().create()
        // The devices key is built from a copy of bean.devices, so sorting it leaves the bean's
        // own list untouched. The id is null, and the whole bean is stored as JSON.
        return ScheduleLocal(
            null,
            devicesStr(bean.devices.toMutableList()),
            GsonUtils.toJson(gson,bean),
            bean.index.toInt(),
            true,
            false,
            mac
        )
    }


    override fun updateSchedule(bean: ScheduleLocal) {
        buildingDao.update(bean)
    }


    override fun getSchedule(index: Int): ScheduleLocal? {
        val result = buildingDao.getScheduleLocal(index)
        return if (result == null) null else result
    }

    override fun save(item: ScheduleLocal)  = buildingDao.save(item)


    // Sorts the list in place so the same set of devices always gives the same JSON key
    fun devicesStr(mutableList: MutableList<String>): String {
        mutableList.sort()
        return GsonUtils.toJson(mutableList)
    }


    /**
     * Malformed JSON yields an empty mutable list instead of throwing.
     */
    override fun parseIds(ids: String): MutableList<String> {
        return try {
            GsonUtils.fromJson(ids, object : TypeToken<MutableList<String>>() {}.type)
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    private fun getScheduleItem(json: String): List<ScheduleList.ScheduleItem>? {
        try {
            GsonUtils.fromJson(json, ScheduleList.ScheduleItem::class.java)
        } catch (e: Exception) {
        }
        return null
    }


    /**
     * Returns true when any day in localWeeks equals any day in weeks. For example, ["1","3"]
     * against ["3"] matches, while a null on either side gives false.
     */
    private fun checkWeek(localWeeks: List<String>?, weeks: List<String>?): Boolean {
        var matched = false
        localWeeks?.forEach {
            weeks?.forEach { t ->
                if (it == t)
                    matched = true
            }
        }
        return matched
    }


    /**
     * Returns the schedules for one adapter MAC with nulls removed. The NoDisable variant below
     * also drops schedules whose disable flag is true.
     */
    override fun getAdapterAllSchedules(mac: String): List<ScheduleLocal>  = buildingDao.getMacAddressScheduleLocals(mac).orEmpty().filterNotNull()

    override fun getAdapterAllSchedulesNoDisable(mac: String): List<ScheduleLocal> = getAdapterAllSchedules(mac).filter { !it.disable}

    override fun clearAll() = buildingDao.clearAll()

}
