/*
 * Room access to custom_scenes rows, read by selection flag, name or mesh_id, with a LiveData
 * variant for observing one mesh's scenes.
 */
package com.jaltavik.tcac.bd.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaltavik.tcac.models.local.CustomScene

@Dao
interface CustomScenesDao {
    /**
     * IGNORE drops an insert whose primary key already exists, keeping the stored row unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addCustomScene(customScene: CustomScene)

    /**
     * If several rows have is_selected_scene = 1, Room returns only the first one.
     */
    @Query("SELECT * FROM custom_scenes WHERE is_selected_scene = 1")
    fun getSelectedCustomScene(): CustomScene

    /**
     * The macAddress argument is compared with the mesh_id column.
     */
    @Query("SELECT * FROM custom_scenes WHERE mesh_id =:macAddress")
    fun getScenesByMacAddress(macAddress: String?): MutableList<CustomScene?>

    @Query("SELECT * FROM custom_scenes WHERE name = :name")
    fun getSceneByName(name: String?): CustomScene?

    @Query("SELECT * FROM custom_scenes WHERE mesh_id = :macAddress")
    fun getCustomScenes(macAddress: String?): LiveData<List<CustomScene>>

    @Delete
    fun deleteCustomScene(customScene: CustomScene)

    @Query("DELETE FROM 'custom_scenes' WHERE mesh_id = :macAddress ")
    fun deleteCustomScenesByMacAddress(macAddress: String?)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateCustomScene(customScene: CustomScene?)
}
