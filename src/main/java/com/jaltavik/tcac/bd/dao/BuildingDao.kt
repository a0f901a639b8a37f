/*
 * Room data access for the building_item table: plain reads, a LiveData stream of all rows, lookup
 * by mac_address, and insert, update, delete and clear writes.
 */
package com.jaltavik.tcac.bd.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaltavik.tcac.models.local.BuildingItem

@Dao
interface BuildingDao {
    /**
     * The default conflict strategy is ABORT, so saving an item whose primary key already exists
     * throws.
     */
    @Insert
    fun save(buildingItem: BuildingItem)

    @Query("select * from building_item")
    fun load(): List<BuildingItem>?

    @Query("select * from building_item")
    fun loadLiveData(): LiveData<List<BuildingItem?>?>?

    @Query("select * from building_item where mac_address =:macAddress")
    fun getBuildingItem(macAddress: String?): BuildingItem?

    @Query("DELETE FROM building_item")
    fun clearAll()

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(item: BuildingItem)

    @Delete
    fun delete(item: BuildingItem)
}
