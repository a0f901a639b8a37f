/*
 * Implements BuildingManager on top of BuildingDao, so all reads and writes go to the DAO. The
 * selection and MAC checks load the full list and filter it in memory.
 */
package com.jaltavik.tcac.managers

import androidx.lifecycle.LiveData
import com.blankj.utilcode.util.LogUtils
import com.jaltavik.tcac.bd.dao.BuildingDao
import com.jaltavik.tcac.models.local.BuildingItem

class ImplBuildingManager(
    private val buildingDao: BuildingDao
) : BuildingManager {

    /**
     * A null result from load becomes an empty list, so callers never see null.
     */
    override fun getBuildings(): List<BuildingItem> = buildingDao.load().orEmpty()

    override fun getBuildingsData(): LiveData<List<BuildingItem>> = buildingDao.loadLiveData() as LiveData<List<BuildingItem>>

    override fun removeItem(item: BuildingItem) {
        buildingDao.delete(item)
    }

    /**
     * Returns the first item flagged isSelected in load order, or null if none is. Nothing here
     * keeps only one item selected.
     */
    override fun getSelectedBuilding(): BuildingItem? = getBuildings().firstOrNull { it.isSelected }

    /**
     * Parameter names differ from the interface's, so named arguments used through a
     * BuildingManager reference must use the interface names.
     */
    override fun createBuilding(
        macAddress: String,
        ip: String,
        wifiAdapterName: String,
        localApiHeaderToken: String
    ): BuildingItem = BuildingItem(
        macAddress = macAddress,
        iP = ip,
        wifiAdaperName = wifiAdapterName,
        localApiHeaderToken = localApiHeaderToken,
        isSelected = false
    )

    override fun updateBuilding(item: BuildingItem) {
        LogUtils.e("updateBuilding:", item)
        buildingDao.update(item)
    }

    override fun save(item: BuildingItem) {
        LogUtils.e("save:", item)
        buildingDao.save(item)
    }

    /**
     * Substring match: true if any stored macAddress contains the argument, so a partial address
     * also matches. getBuilding instead passes the address to the DAO query.
     */
    override fun check(macAddress: String): Boolean = getBuildings().any { it.macAddress.contains(macAddress) }

    override fun getBuilding(macAddress: String): BuildingItem? = buildingDao.getBuildingItem(macAddress)
}
