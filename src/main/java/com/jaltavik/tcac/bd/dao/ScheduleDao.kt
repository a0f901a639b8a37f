/*
 * Room access to the schedule table: schedules are read whole, by devices string, by id or by
 * mac_address, observed as LiveData, and written by id or entity.
 */
package com.jaltavik.tcac.bd.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaltavik.tcac.models.local.ScheduleLocal

@Dao
interface ScheduleDao {
    /**
     * The parameter is nullable, and the default ABORT strategy throws if the primary key already
     * exists.
     */
    @Insert
    fun save(schedule: ScheduleLocal?)

    @Query("select * from schedule")
    fun load(): MutableList<ScheduleLocal?>?

    @Query("SELECT * FROM schedule WHERE devices = :devices")
    fun getScheduleLocals(devices: String?): MutableList<ScheduleLocal?>?

    @Query("SELECT * FROM schedule WHERE id = :id")
    fun getScheduleLocal(id: Int): ScheduleLocal?

    @Query("SELECT * FROM schedule WHERE id = :id")
    fun getScheduleLocalId(id: Long): ScheduleLocal?

    @Query("select * from schedule")
    fun loadLiveData(): LiveData<MutableList<ScheduleLocal?>?>?

    @Query("DELETE FROM schedule")
    fun clearAll()

    /**
     * Deletes by id alone, without loading the entity, and an id with no row changes nothing.
     */
    @Query("DELETE FROM schedule WHERE id = :id")
    fun deleteByScheduleLocalId(id: Long)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(item: ScheduleLocal)

    @Delete
    fun delete(item: ScheduleLocal)

    @Query("select * from schedule where mac_address =:macAddress")
    fun getMacAddressScheduleLocals(macAddress: String?): MutableList<ScheduleLocal?>?
}
