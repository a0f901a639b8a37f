/*
 * Tests the room, adapter and schedule managers on the plain JVM, with hand-written DAO fakes
 * instead of the database. Rooms and Buildings wrap a list the test keeps, so adding to it or
 * flipping isSelected on an item changes what the manager sees on its next call. Schedules keeps
 * its own list and hands out copies of it. Each test builds one manager over its fake and checks
 * the selection, overflow, lookup and filtering rules only through the manager's interface.
 */
package com.jaltavik.tcac.managers

import androidx.lifecycle.LiveData
import com.jaltavik.tcac.bd.dao.BuildingDao
import com.jaltavik.tcac.bd.dao.RoomDao
import com.jaltavik.tcac.bd.dao.ScheduleDao
import com.jaltavik.tcac.models.ScheduleList
import com.jaltavik.tcac.models.ScheduleTime
import com.jaltavik.tcac.models.local.BuildingItem
import com.jaltavik.tcac.models.local.RoomItem
import com.jaltavik.tcac.models.local.ScheduleLocal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The rules the screens rest on: which room and adapter are selected, and how schedules are kept.
 */
class ManagerRulesTest {

    /**
     * Only save, load, clearAll and delete touch the list. The LiveData queries return null and
     * update does nothing, so these tests reach the manager only through load.
     */
    private class Rooms(val list: MutableList<RoomItem>) : RoomDao {
        override fun save(roomItem: RoomItem) { list.add(roomItem) }
        override fun load(): List<RoomItem?>? = list
        override fun loadLiveData(): LiveData<List<RoomItem?>?>? = null
        override fun getSelectedRoomsData(): LiveData<RoomItem?>? = null
        override fun clearAll() = list.clear()
        override fun update(item: RoomItem) {}
        override fun delete(item: RoomItem) { list.remove(item) }
    }

    private class Buildings(val list: MutableList<BuildingItem>) : BuildingDao {
        override fun save(buildingItem: BuildingItem) { list.add(buildingItem) }
        override fun load(): List<BuildingItem>? = list
        override fun loadLiveData(): LiveData<List<BuildingItem?>?>? = null
        /**
         * Looks an adapter up by exact macAddress, and the first match wins.
         */
        override fun getBuildingItem(macAddress: String?): BuildingItem? = list.firstOrNull { it.macAddress == macAddress }
        override fun clearAll() = list.clear()
        override fun update(item: BuildingItem) {}
        override fun delete(item: BuildingItem) { list.remove(item) }
    }

    private class Schedules : ScheduleDao {
        val list = mutableListOf<ScheduleLocal>()
        /**
         * A null schedule fails here with a NullPointerException.
         */
        override fun save(schedule: ScheduleLocal?) { list.add(schedule!!) }
        /**
         * load returns a copy, so callers can't change the stored list. The items themselves are
         * shared, though, so changing a saved item changes the stored one.
         */
        override fun load(): MutableList<ScheduleLocal?>? = list.toMutableList()
        override fun getScheduleLocals(devices: String?): MutableList<ScheduleLocal?>? =
            list.filter { it.devices == devices }.toMutableList()
        override fun getScheduleLocal(id: Int): ScheduleLocal? = null
        override fun getScheduleLocalId(id: Long): ScheduleLocal? = list.firstOrNull { it.id == id }
        override fun loadLiveData(): LiveData<MutableList<ScheduleLocal?>?>? = null
        override fun clearAll() = list.clear()
        override fun deleteByScheduleLocalId(id: Long) { list.removeAll { it.id == id } }
        override fun update(item: ScheduleLocal) {}
        override fun delete(item: ScheduleLocal) { list.remove(item) }
        override fun getMacAddressScheduleLocals(macAddress: String?): MutableList<ScheduleLocal?>? =
            list.filter { it.macAddress == macAddress }.toMutableList()
    }

    @Test
    fun theFirstSelectedRoomIsTheSelectedOne() {
        // Kitchen and Bed are both selected. The first selected in list order, B, is the selected
        // room.
        val rooms = mutableListOf(RoomItem("A", "Hall"), RoomItem("B", "Kitchen", true), RoomItem("C", "Bed", true))
        val manager: RoomManager = ImplRoomManager(Rooms(rooms))
        assertEquals("B", manager.selectedRoom?.macAddress)
        assertEquals(manager.getSelectedRoom(), manager.selectedRoom)
        // getFirstRoom ignores selection and returns A, the first item in the list.
        assertEquals("A", manager.getFirstRoom()?.macAddress)
        assertEquals(3, manager.rooms.size)
        assertFalse(manager.isRoomsOverFlowed())
        // 3 plus 29 makes 32 rooms, which is still not over the limit.
        repeat(29) { rooms.add(RoomItem("M$it", "R$it")) }
        assertFalse(manager.isRoomsOverFlowed())
        // The 33rd room is the first that counts as overflow.
        rooms.add(RoomItem("X", "one too many"))
        assertTrue(manager.isRoomsOverFlowed())
    }

    @Test
    fun aNewAdapterStartsUnselectedAndTheSelectedOneIsFound() {
        val list = mutableListOf<BuildingItem>()
        val manager: BuildingManager = ImplBuildingManager(Buildings(list))
        // createBuilding only builds the item: the list stays empty until the test adds it, and a
        // new item starts unselected.
        val item = manager.createBuilding(deviceId = "AA:BB", hostAddress = "http://10.0.2.2", wifiAdaperName = "Home", token = "t")
        assertEquals("http://10.0.2.2", item.iP)
        assertEquals("Home", item.wifiAdaperName)
        assertFalse(item.isSelected)
        list.add(item)
        // With no selected item, selectedBuilding is null. Setting isSelected on the stored object
        // is enough for the next call to find it.
        assertNull(manager.selectedBuilding)
        item.isSelected = true
        assertEquals("AA:BB", manager.selectedBuilding?.macAddress)
        // check matches "AA" against the stored address AA:BB but does not match "CC".
        assertTrue(manager.check("AA"))
        assertFalse(manager.check("CC"))
        assertEquals(1, manager.buildings.size)
    }

    @Test
    fun schedulesAreKeptUnderTheSortedDeviceSetAndFilteredByWeek() {
        val dao = Schedules()
        val manager: ScheduleManager = ImplScheduleManager(dao)
        val item = ScheduleList.ScheduleItem(
            type = "ScheduleItem",
            devices = listOf("d2", "d1"),
            time = ScheduleTime("8:0", "9:0", listOf("MON", "TUE")),
            index = "3"
        )
        // The devices list is sorted and stored as a JSON array with d1 before d2, and the string
        // index "3" becomes the number 3.
        val local = manager.createSchedule(scheduleItem = item, macId = "AA:BB")
        assertEquals("[\"d1\",\"d2\"]", local.devices)
        assertEquals(3, local.index)
        manager.save(local)

        // Lookups by device set don't depend on the order of the ids: the unsorted array finds the
        // same schedule.
        assertEquals(1, manager.getDeviceSchedules("[\"d2\",\"d1\"]").size)
        // The week filter keeps a schedule that runs on one of the given days. TUE matches MON,TUE
        // and SUN does not.
        assertEquals(1, manager.getDeviceSchedules("[\"d1\",\"d2\"]", listOf("TUE")).size)
        assertEquals(0, manager.getDeviceSchedules("[\"d1\",\"d2\"]", listOf("SUN")).size)
        assertEquals(1, manager.getAdapterAllSchedules("AA:BB").size)

        // No update call is made. The flag is set on the object the fake already holds, which is
        // what the next query reads.
        local.disable = true
        assertEquals(0, manager.getAdapterAllSchedulesNoDisable("AA:BB").size)
        assertEquals(listOf("a", "b"), manager.parseIds("[\"a\",\"b\"]"))
        // Text that isn't a JSON array yields an empty list rather than an error.
        assertEquals(emptyList<String>(), manager.parseIds("not json"))
    }
}
