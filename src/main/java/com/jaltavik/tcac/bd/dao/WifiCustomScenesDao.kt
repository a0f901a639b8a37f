/*
 * Room access to wifi_custom_scenes, where each scene belongs to one mesh_id and is found by that
 * id, its local_id or its select_status.
 */
package com.jaltavik.tcac.bd.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaltavik.tcac.models.local.WifiCustomScene

@Dao
interface WifiCustomScenesDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addCustomScene(customScene: WifiCustomScene?)

    /**
     * Returns every selected scene of that mesh as a list, not a single row.
     */
    @Query("SELECT * FROM wifi_custom_scenes WHERE select_status = 1 AND mesh_id = :wifiAdapterId")
    fun getSelectedCustomScene(wifiAdapterId: String?): MutableList<WifiCustomScene?>

    /**
     * Highest position first: positions 1, 3 and 2 come back as 3, 2, 1.
     */
    @Query("SELECT * FROM wifi_custom_scenes WHERE mesh_id = :wifiAdapterId ORDER BY position DESC")
    fun getScenesByWifiAdapterId(wifiAdapterId: String?): MutableList<WifiCustomScene?>

    @Query("SELECT * FROM wifi_custom_scenes WHERE mesh_id = :wifiAdapterId ORDER BY position DESC")
    fun getCustomScenes(wifiAdapterId: String?): LiveData<MutableList<WifiCustomScene?>?>

    @Delete
    fun deleteCustomScene(customScene: WifiCustomScene?)

    /**
     * Deletes by local_id alone, alongside the overload that deletes a given entity.
     */
    @Query("DELETE FROM 'wifi_custom_scenes' WHERE local_id = :id ")
    fun deleteCustomScene(id: Long)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateCustomScene(customScene: WifiCustomScene?)

    @Query("SELECT * FROM wifi_custom_scenes WHERE local_id = :id ")
    fun getCustomScene(id: Long): WifiCustomScene
}
