/*
 * Room access to table_other_devices, with reads of all rows or those matching one mac_address,
 * and insert, update, delete and clear writes.
 */
package com.jaltavik.tcac.bd.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaltavik.tcac.models.local.LocalOtherDevices

@Dao
interface LocalOtherDeviceDao {
    /**
     * A plain Insert aborts on a duplicate primary key, throwing instead of overwriting.
     */
    @Insert
    fun save(localOtherDevices: LocalOtherDevices)

    @Query("select * from table_other_devices")
    fun load(): List<LocalOtherDevices?>?

    @Query("select * from table_other_devices where mac_address =:macAddress")
    fun getList(macAddress: String?): List<LocalOtherDevices?>?

    @Query("DELETE FROM table_other_devices")
    fun clearAll()

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(item: LocalOtherDevices)

    @Delete
    fun delete(item: LocalOtherDevices)
}
