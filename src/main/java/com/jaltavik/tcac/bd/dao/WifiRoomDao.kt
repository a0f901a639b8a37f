/*
 * Room access to wifi_room_table, scoped by the meshId column that the macAddress arguments match.
 * clearAll deletes only one mesh's rooms.
 */
package com.jaltavik.tcac.bd.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaltavik.tcac.models.local.WifiRoomItem

@Dao
interface WifiRoomDao {
    @Insert
    fun save(roomItem: WifiRoomItem)

    /**
     * This load overload returns all rooms of one mesh, and the Long overload returns the single
     * row with that local_id.
     */
    @Query("select * from wifi_room_table where meshId = :macAddress")
    fun load(macAddress: String?): List<WifiRoomItem?>?

    @Query("select * from wifi_room_table where meshId = :macAddress")
    fun loadLiveData(macAddress: String?): LiveData<List<WifiRoomItem?>?>?


    @Query("select * from wifi_room_table where local_id =:id")
    fun load(id: Long): WifiRoomItem?

    @Query("DELETE FROM wifi_room_table  where meshId = :macAddress")
    fun clearAll(macAddress: String?)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(item: WifiRoomItem)

    @Delete
    fun delete(item: WifiRoomItem)
}
