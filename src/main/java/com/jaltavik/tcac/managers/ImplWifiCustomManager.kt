/*
 * Wraps WifiCustomScenesDao to create, store, update, delete and read custom scenes, each tied to
 * a Wi-Fi adapter id. create only builds an unsaved scene with a null id and isSelected false, and
 * the scene reaches the database through save.
 */
package com.jaltavik.tcac.managers

import androidx.lifecycle.LiveData

import com.jaltavik.tcac.bd.dao.WifiCustomScenesDao
import com.jaltavik.tcac.models.local.WifiCustomScene

class ImplWifiCustomManager(private val wifiCustomScenesDao: WifiCustomScenesDao):WifiCustomManager {

    override fun create(
        name: String,
        mode: String,
        temperature: Float,
        fan: String,
        deviceIds: String,
        wifiAdapterId: String,
        deviceType: String
    ): WifiCustomScene {
        return WifiCustomScene(
            id = null,
            name = name,
            mode,
            temperature,
            fan,
            isSelected = false,
            deviceIds = deviceIds,
            wifiAdapterId = wifiAdapterId,
            deviceType = deviceType
        )
    }

    /**
     * The DAO result is cast to LiveData of non-null scenes. getCustomScenes below instead returns
     * a one-off list with null entries removed.
     */
    override fun getAll(wifiAdapterId: String): LiveData<List<WifiCustomScene>> = wifiCustomScenesDao.getCustomScenes(wifiAdapterId) as LiveData<List<WifiCustomScene>>

    override fun removeItem(item: WifiCustomScene) = wifiCustomScenesDao.deleteCustomScene(item)

    override fun removeItem(id: Long) = wifiCustomScenesDao.deleteCustomScene(id)

    override fun updateSchedule(bean: WifiCustomScene) = wifiCustomScenesDao.updateCustomScene(bean)

    override fun save(item: WifiCustomScene) = wifiCustomScenesDao.addCustomScene(item)

    override fun getCustomScenes(wifiAdapterId: String): List<WifiCustomScene> = wifiCustomScenesDao.getScenesByWifiAdapterId(wifiAdapterId).filterNotNull()

    override fun getCustomScene(id: Long): WifiCustomScene = wifiCustomScenesDao.getCustomScene(id)

}
