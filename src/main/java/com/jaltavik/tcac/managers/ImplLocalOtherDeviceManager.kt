/*
 * Implements LocalOtherDeviceManager by delegating each call to LocalOtherDeviceDao, which is held
 * in a field named buildingDao. updateBuilding updates a LocalOtherDevices record, and clearAll
 * empties the table through the DAO.
 */
package com.jaltavik.tcac.managers

import com.jaltavik.tcac.bd.dao.LocalOtherDeviceDao
import com.jaltavik.tcac.models.local.LocalOtherDevices

class ImplLocalOtherDeviceManager(
    private val buildingDao: LocalOtherDeviceDao
) : LocalOtherDeviceManager {

    /**
     * Drops a null list and null entries, returning a new mutable list that the caller can edit.
     */
    override fun getList(macAddress: String): MutableList<LocalOtherDevices> {
        return buildingDao.getList(macAddress).orEmpty().filterNotNull().toMutableList()
    }

    override fun removeItem(item: LocalOtherDevices) {
        buildingDao.delete(item)
    }

    override fun updateBuilding(item: LocalOtherDevices) {
        buildingDao.update(item)
    }

    /**
     * Loads every record and returns the last one whose otherDevicesId matches, or null. If there
     * are duplicates, the later one in load order wins.
     */
    override fun check(deviceId: String): LocalOtherDevices? =
        buildingDao.load().orEmpty().filterNotNull().findLast { it.otherDevicesId == deviceId }


    override fun save(item: LocalOtherDevices) {
        buildingDao.save(item)
    }

    override fun clearAll() {
        buildingDao.clearAll()
    }
}
