/*
 * Declares the app's Room database type, exposing one abstract property for each data access
 * object, so callers get every DAO from a single database instance instead of creating DAOs
 * themselves.
 */
package com.jaltavik.tcac.bd

import androidx.room.RoomDatabase
import com.jaltavik.tcac.bd.dao.BuildingDao
import com.jaltavik.tcac.bd.dao.CustomScenesDao
import com.jaltavik.tcac.bd.dao.DealerInfoDao
import com.jaltavik.tcac.bd.dao.LocalOtherDeviceDao
import com.jaltavik.tcac.bd.dao.RoomDao
import com.jaltavik.tcac.bd.dao.ScheduleDao
import com.jaltavik.tcac.bd.dao.UserInfoDao
import com.jaltavik.tcac.bd.dao.WifiCustomScenesDao
import com.jaltavik.tcac.bd.dao.WifiRoomDao

abstract class TcacDatabase : RoomDatabase() {

    abstract val userInfoDao: UserInfoDao
    abstract val dealerInfoDao: DealerInfoDao
    abstract val roomDao: RoomDao
    abstract val localOtherDeviceDao: LocalOtherDeviceDao
    abstract val wifiRoomDao: WifiRoomDao
    abstract val buildingDao: BuildingDao
    abstract val scheduleDao: ScheduleDao
    /**
     * The property is named customSceneDao although its type is CustomScenesDao, so callers must
     * use this exact name.
     */
    abstract val customSceneDao: CustomScenesDao
    abstract val wifiCustomScenesDao: WifiCustomScenesDao
}
