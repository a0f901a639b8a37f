/*
 * Declares operations on WifiCustomScene records grouped by Wi-Fi adapter id: LiveData and list
 * reads, lookup by Long id, creation from mode, temperature, fan and device fields, save, update
 * and removal by item or id.
 */
package com.jaltavik.tcac.managers

import androidx.lifecycle.LiveData

import com.jaltavik.tcac.models.local.WifiCustomScene

interface WifiCustomManager {


    fun getAll(wifiAdapterId: String): LiveData<List<WifiCustomScene>>
    fun getCustomScenes(wifiAdapterId: String): List<WifiCustomScene>
    fun getCustomScene(id: Long): WifiCustomScene?
    fun create(name: String, mode: String, temperature: Float, fan: String, deviceIds: String, wifiAdapterId: String, deviceType: String): WifiCustomScene
    fun save(item: WifiCustomScene)
    fun updateSchedule(bean: WifiCustomScene)
    fun removeItem(item: WifiCustomScene)
    fun removeItem(id: Long)

}
