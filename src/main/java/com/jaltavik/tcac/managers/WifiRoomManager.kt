/*
 * Declares per-MAC operations on WifiRoomItem records: plain and LiveData listing, selected-item
 * lookup, creation, save, update, removal and lookup by Long id.
 */
package com.jaltavik.tcac.managers

import androidx.lifecycle.LiveData

import com.jaltavik.tcac.models.local.WifiRoomItem

interface WifiRoomManager {

    /**
     * The default body is empty, so an implementation that doesn't override clear does nothing.
     */
    fun clear (macAddress:String){}
    fun getBuildings (macAddress: String):List<WifiRoomItem>
    fun getBuildingsData (macAddress:String): LiveData<List<WifiRoomItem>>
    fun getSelectedBuilding (macAddress:String): WifiRoomItem?
    fun createBuilding(macAddress: String, index: Int, device: String, roomName: String): WifiRoomItem
    fun save(item: WifiRoomItem)
    fun updateBuilding(item: WifiRoomItem)
    fun removeItem(item: WifiRoomItem)
    fun getWifiRoomItem (id:Long): WifiRoomItem?
}
