/*
 * Koin module that registers one Room database for the app and each of its DAOs as singletons.
 * Every DAO definition resolves the shared database single, so all DAOs read and write through the
 * same database instance.
 */
package com.jaltavik.tcac.bd

import androidx.room.Room
import com.jaltavik.tcac.bd.dao.BuildingDao
import com.jaltavik.tcac.bd.dao.CustomScenesDao
import com.jaltavik.tcac.bd.dao.DealerInfoDao
import com.jaltavik.tcac.bd.dao.LocalOtherDeviceDao
import com.jaltavik.tcac.bd.dao.RoomDao
import com.jaltavik.tcac.bd.dao.ScheduleDao
import com.jaltavik.tcac.bd.dao.UserInfoDao
import com.jaltavik.tcac.bd.dao.WifiCustomScenesDao
import com.jaltavik.tcac.bd.dao.WifiRoomDao
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

private const val DATABASE_NAME = "tcac.db"

val roomModule = module {
    // Queries may run on the main thread, and a schema version change with no matching migration
    // drops and recreates the tables, losing all stored rows.
    single {
        Room.databaseBuilder(androidApplication(), TcacDatabase::class.java, DATABASE_NAME)
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build()
    }

    single<RoomDao> { get<TcacDatabase>().roomDao }
    single<CustomScenesDao> { get<TcacDatabase>().customSceneDao }

    single<DealerInfoDao> { get<TcacDatabase>().dealerInfoDao }
    single<UserInfoDao> { get<TcacDatabase>().userInfoDao }
    single<BuildingDao> { get<TcacDatabase>().buildingDao }

    single<WifiRoomDao> { get<TcacDatabase>().wifiRoomDao }
    single<ScheduleDao> { get<TcacDatabase>().scheduleDao }
    single<LocalOtherDeviceDao> { get<TcacDatabase>().localOtherDeviceDao }

    single<WifiCustomScenesDao> { get<TcacDatabase>().wifiCustomScenesDao }
}
