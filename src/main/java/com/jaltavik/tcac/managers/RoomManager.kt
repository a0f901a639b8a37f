/*
 * Declares room operations: plain and LiveData views of all rooms and of the selected room,
 * creation from a MAC address and name, save, update, removal, first-room lookup and an overflow
 * check.
 */
package com.jaltavik.tcac.managers

import androidx.lifecycle.LiveData

import com.jaltavik.tcac.models.local.RoomItem

interface RoomManager {

    fun getRooms(): List<RoomItem>
    fun getSelectedRoom(): RoomItem?
    fun getRoomsData(): LiveData<List<RoomItem>>
    fun getSelectedRoomsData(): LiveData<RoomItem?>
    /**
     * Property forms of the getters above.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    val rooms: List<RoomItem> @JvmName("rooms") get() = getRooms()
    @Suppress("INAPPLICABLE_JVM_NAME")
    val selectedRoom: RoomItem? @JvmName("selectedRoom") get() = getSelectedRoom()
    @Suppress("INAPPLICABLE_JVM_NAME")
    val roomsData: LiveData<List<RoomItem>> @JvmName("roomsData") get() = getRoomsData()
    @Suppress("INAPPLICABLE_JVM_NAME")
    val selectedRoomsData: LiveData<RoomItem?> @JvmName("selectedRoomsData") get() = getSelectedRoomsData()
    /**
     * The result is nullable, so callers must handle creation giving no room.
     */
    fun createRoom(
            macAddress: String,
            roomName: String,
    ): RoomItem?

    fun save(roomItem: RoomItem)
    /**
     * updateRoom and updateRoomItem share a signature; the names alone don't separate them.
     */
    fun updateRoom(roomItem: RoomItem)
    fun updateRoomItem(roomItem: RoomItem)
    fun removeItem(roomItem: RoomItem)
    fun getFirstRoom(): RoomItem?

    fun isRoomsOverFlowed(): Boolean
}

/**
 * File-private, so only code in this file can read the limit of 32.
 */
private const val ROOMS_MAX_COUNT = 32
