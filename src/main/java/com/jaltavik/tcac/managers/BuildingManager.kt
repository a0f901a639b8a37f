/*
 * Defines access to stored BuildingItem records: listing, observing them as LiveData, looking them
 * up by MAC address, creating, saving, updating and removing them, and reading the selected
 * building. The default properties only call the matching getters. @JvmName gives them distinct
 * JVM accessor names so they do not clash with getBuildings and getSelectedBuilding.
 */
package com.jaltavik.tcac.managers

import androidx.lifecycle.LiveData
import com.jaltavik.tcac.models.local.BuildingItem

interface BuildingManager {
    fun getBuildings(): List<BuildingItem>
    fun removeItem(item: BuildingItem)
    fun updateBuilding(item: BuildingItem)
    fun getSelectedBuilding(): BuildingItem?
    /**
     * Property forms of getBuildings and getSelectedBuilding.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    val buildings: List<BuildingItem> @JvmName("buildings") get() = getBuildings()
    @Suppress("INAPPLICABLE_JVM_NAME")
    val selectedBuilding: BuildingItem? @JvmName("selectedBuilding") get() = getSelectedBuilding()
    fun getBuildingsData(): LiveData<List<BuildingItem>>
    /**
     * In ImplBuildingManager this only builds an unselected item and does not store it, so save
     * must be called afterwards.
     */
    fun createBuilding(deviceId: String, hostAddress: String, wifiAdaperName: String, token: String): BuildingItem
    fun save(item: BuildingItem)
    fun check(macAddress: String): Boolean
    fun getBuilding(macAddress: String): BuildingItem?
}
