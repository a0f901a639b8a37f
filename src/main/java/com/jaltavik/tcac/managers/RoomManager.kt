package com.jaltavik.tcac.managers

import androidx.lifecycle.LiveData

import com.jaltavik.tcac.models.local.RoomItem

interface RoomManager {

    fun getRooms(): List<RoomItem>
    fun getSelectedRoom(): RoomItem?
    fun getRoomsData(): LiveData<List<RoomItem>>
    fun getSelectedRoomsData(): LiveData<RoomItem>
    /**
     * Nullable result: callers must handle a room that was not created.
     */
    fun createRoom(
            macAddress: String,
            roomName: String,
    ): RoomItem?

    fun save(roomItem: RoomItem)
    fun updateRoom(roomItem: RoomItem)
    fun updateRoomItem(roomItem: RoomItem)
    fun removeItem(roomItem: RoomItem)
    fun getFirstRoom(): RoomItem?

    fun isRoomsOverFlowed(): Boolean
}

/**
 * Room limit of 32, private to this file.
 */
private const val ROOMS_MAX_COUNT = 32
