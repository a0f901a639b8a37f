/*
 * Wraps a Room DAO for room items. Writes and live queries go straight to the DAO. The selection,
 * first-room and count checks load the full list through getRooms and filter it in memory, so each
 * of those calls queries the database again.
 */
package com.jaltavik.tcac.managers

import androidx.lifecycle.LiveData

import com.jaltavik.tcac.bd.dao.RoomDao
import com.jaltavik.tcac.models.local.RoomItem

class ImplRoomManager(private val roomDao: RoomDao) : RoomManager {

    override fun updateRoomItem(roomItem: RoomItem) {
        roomDao.update(roomItem)
    }

    override fun updateRoom(roomItem: RoomItem) {
        roomDao.update(roomItem)
    }

    /**
     * Picks the first loaded item whose isSelected is set; null when none is selected or there are
     * no rooms.
     */
    override fun getSelectedRoom(): RoomItem? = getRooms().firstOrNull { it.isSelected }

    override fun getFirstRoom(): RoomItem? = getRooms().firstOrNull()

    /**
     * Strictly above 32: 32 rooms gives false, 33 gives true.
     */
    override fun isRoomsOverFlowed(): Boolean = getRooms().size > 32

    override fun removeItem(roomItem: RoomItem) {
        roomDao.delete(roomItem)
    }

    override fun getRoomsData(): LiveData<List<RoomItem>> {
        return roomDao.loadLiveData() as LiveData<List<RoomItem>>
    }

    override fun getSelectedRoomsData(): LiveData<RoomItem?> {
        return roomDao.getSelectedRoomsData() as LiveData<RoomItem?>
    }

    override fun getRooms(): List<RoomItem> {
        // A null result or null entries from the DAO collapse into an empty or shorter list.
        return roomDao.load().orEmpty().filterNotNull()
    }

    override fun createRoom(macAddress: String, roomName: String): RoomItem {
        // Builds the item only; nothing is stored until save is called with it.
        return RoomItem(macAddress, roomName, true)
    }

    override fun save(roomItem: RoomItem) {
        roomDao.save(roomItem)
    }

}
