/*
 * Exercises the DAOs of the database that the app's dependency module provides, saving rows and
 * reading them back by their keys.
 */
package com.jaltavik.tcac.bd

import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.RemoteMode
import com.jaltavik.tcac.models.local.BuildingItem
import com.jaltavik.tcac.models.local.CustomScene
import com.jaltavik.tcac.models.local.LocalOtherDevices
import com.jaltavik.tcac.models.local.RoomItem
import com.jaltavik.tcac.models.local.ScheduleLocal
import com.jaltavik.tcac.models.local.WifiRoomItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The stored rooms, scenes, schedules and adapters, through the database the app's Koin module builds. */
@RunWith(RobolectricTestRunner::class)
class TcacDatabaseTest {

    /**
     * Looked up from the global Koin container on every access, so it relies on the test
     * application having started Koin.
     */
    private val db: TcacDatabase get() = GlobalContext.get().koin.get()

    @After
    fun stop() = stopKoin()

    @Test
    fun roomsAreSavedRenamedAndDeletedByMacAddress() {
        db.roomDao.save(RoomItem("m1", "Room 1", true))
        // update matches the row by MAC address, and the first row loaded then carries the new
        // name.
        db.roomDao.update(RoomItem("m1", "Room 1b", true))
        assertEquals("Room 1b", db.roomDao.load()!![0]!!.name)
        // The name and flag differ from the stored row, yet the row is removed, so deletion goes
        // by MAC address.
        db.roomDao.delete(RoomItem("m1", "x", false))
        assertTrue(db.roomDao.load()!!.isEmpty())
    }

    @Test
    fun scenesKeepTheirModeAndFanThroughTheConverters() {
        // Mode and fan are enum values; reading them back equal shows the converters store and
        // restore them.
        db.customSceneDao.addCustomScene(CustomScene(null, "s", RemoteMode.COOL, 22.5f, FanSpeed.AUTO, true, "m1"))
        val scene = db.customSceneDao.getSelectedCustomScene()!!
        assertEquals(RemoteMode.COOL, scene.mode)
        assertEquals(FanSpeed.AUTO, scene.fanSpeed)
        db.customSceneDao.deleteCustomScenesByMacAddress("m1")
        assertTrue(db.customSceneDao.getScenesByMacAddress("m1")!!.isEmpty())
    }

    @Test
    fun wifiRoomsSchedulesOtherDevicesAndAdaptersAreFoundByTheirAdapter() {
        // Every row here is looked up by the adapter id "a1".
        db.wifiRoomDao.save(WifiRoomItem(null, 2, "a1", "Kitchen", null, false))
        assertEquals("Kitchen", db.wifiRoomDao.load("a1")!![0]!!.name)
        db.scheduleDao.save(ScheduleLocal(null, "d", "{}", 3, true, false, "a1"))
        val schedule = db.scheduleDao.getMacAddressScheduleLocals("a1")!![0]!!
        assertEquals(3, schedule.index)
        // The id was null when saved and is filled in on read, so the row can be deleted by it.
        db.scheduleDao.deleteByScheduleLocalId(schedule.id!!)
        // A deleted id reads back as null rather than throwing.
        assertNull(db.scheduleDao.getScheduleLocalId(schedule.id!!))
        db.localOtherDeviceDao.save(LocalOtherDevices("o1", "a1", "Door", "DIDevice", "{}"))
        assertEquals("DIDevice", db.localOtherDeviceDao.getList("a1")!![0]!!.devicesLocalType)
        db.buildingDao.save(BuildingItem("a1", "ip", "n", "t", false))
        assertEquals("ip", db.buildingDao.getBuildingItem("a1")!!.iP)
    }
}
