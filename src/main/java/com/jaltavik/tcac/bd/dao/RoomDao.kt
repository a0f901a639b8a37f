/*
 * Room access to room_table. Besides full reads, getSelectedRoomsData emits the row with
 * is_selected = 1, only the first if several are flagged.
 */
package com.jaltavik.tcac.bd.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaltavik.tcac.models.local.RoomItem

@Dao
interface RoomDao {
    @Insert
    fun save(roomItem: RoomItem)

    @Query("select * from room_table")
    fun load(): List<RoomItem?>?

    @Query("select * from room_table")
    fun loadLiveData(): LiveData<List<RoomItem?>?>?

    @Query("select * from room_table where is_selected = 1")
    fun getSelectedRoomsData(): LiveData<RoomItem?>?

    @Query("DELETE FROM room_table")
    fun clearAll()

    /**
     * Update rewrites the row matching the item's primary key, and no row is added if none
     * matches.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(item: RoomItem)

    @Delete
    fun delete(item: RoomItem)
}
