package com.jaltavik.tcac.managers

import androidx.lifecycle.LiveData
import com.jaltavik.tcac.models.local.BuildingItem

interface BuildingManager {
    fun getBuildings(): List<BuildingItem>
    fun removeItem(item: BuildingItem)
    fun updateBuilding(item: BuildingItem)
    fun getSelectedBuilding(): BuildingItem?
    fun getBuildingsData(): LiveData<List<BuildingItem>>
    /**
     * Only builds an unselected item; nothing is stored until save is called.
     */
    fun createBuilding(macAddress: String, ip: String, wifiAdapterName: String, localApiHeaderToken: String): BuildingItem
    fun save(item: BuildingItem)
    /**
     * True when any stored MAC address contains the given one.
     */
    fun check(macAddress: String): Boolean
    fun getBuilding(macAddress: String): BuildingItem?
}
