/*
 * Wraps WifiRoomDao for the rooms of one Wi-Fi adapter, keyed by MAC address. It offers plain
 * lists, LiveData, a selection lookup, and create, save, update, delete and clear operations.
 * createBuilding builds an unsaved room that reaches the database only through save.
 */
package com.jaltavik.tcac.managers

import androidx.lifecycle.LiveData

import com.jaltavik.tcac.bd.dao.WifiRoomDao
import com.jaltavik.tcac.models.local.WifiRoomItem

class ImplWifiRoomManager(private val buildingDao: WifiRoomDao) :WifiRoomManager {

    override fun getBuildings(macAddress: String): List<WifiRoomItem> = buildingDao.load(macAddress).orEmpty().filterNotNull()

    override fun getBuildingsData(macAddress: String): LiveData<List<WifiRoomItem>> = buildingDao.loadLiveData(macAddress) as LiveData<List<WifiRoomItem>>


    override fun removeItem(item: WifiRoomItem) {
        buildingDao.delete(item)
    }

    /**
     * Returns the first room flagged isSelected in the order the DAO returned them, or null when
     * the list is empty or no room is selected.
     */
    override fun getSelectedBuilding(macAddress: String): WifiRoomItem? {
        val list = getBuildings(macAddress)
        var selected: WifiRoomItem? = null
        for (item in list) {
            if (item.isSelected) {
                selected = item
                break
            }
        }
        return selected
    }

    override fun getWifiRoomItem(id: Long): WifiRoomItem? = buildingDao.load(id)


    /**
     * The ip argument is stored in the devices field. The new room has a null id and starts
     * unselected.
     */
    override fun createBuilding(macAddress: String, index: Int, ip: String, roomName:String): WifiRoomItem  =
        WifiRoomItem(
            macAddress = macAddress,
            index = index,
            name = roomName,
            devices = ip,
            isSelected = false,
            id = null
        )

    override fun updateBuilding(item: WifiRoomItem) = buildingDao.update(item)

    override fun save(item: WifiRoomItem) = buildingDao.save(item)

    override fun clear(macAddress: String) = buildingDao.clearAll(macAddress)

}
