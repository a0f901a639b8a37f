/*
 * Drives the Wi-Fi rooms screens end to end under Robolectric. Each test seeds a signed-in user, a
 * saved adapter and optionally some rooms, starts EntryActivity, and reaches the rooms list
 * through the home title. It then clicks through real views and checks both the local
 * WifiRoomManager records and the GroupList resource held by the AdapterStandIn. The view helpers
 * search only the fragment that is the nav host's primary navigation fragment, so they are used
 * once at() has seen that fragment resumed. Every wait goes through AppRun.waitFor with the same
 * budget of 20, and the cloud, adapter and app are ended after each test.
 */
package com.jaltavik.tcac.ui.screens.wifi

import com.jaltavik.tcac.AppRun
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.JsonObject
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import com.jaltavik.tcac.bd.dao.BuildingDao
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.LocalOtherDeviceManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.WifiRoomManager
import com.jaltavik.tcac.models.UserData
import com.jaltavik.tcac.models.local.BuildingItem
import com.jaltavik.tcac.ui.activities.EntryActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.AdapterStandIn
import standin.CloudStandIn

/** Wi-Fi rooms, devices and adapters, from the Wi-Fi home through the rooms list. */
@RunWith(RobolectricTestRunner::class)
class WifiRoomsTest {

    /**
     * One adapter for every test; its deviceId keys the saved building, the local rooms and every
     * GroupList read.
     */
    private val adapter = AdapterStandIn()
    /**
     * Built over this one adapter; pointApp later pairs the adapter with the address its own
     * start() returns.
     */
    private val cloud = CloudStandIn(listOf(adapter))
    private lateinit var activity: EntryActivity
    private lateinit var nav: NavController
    /**
     * A getter, so each use looks up whatever global Koin context is current instead of capturing
     * one when the test object is built.
     */
    private val koin get() = GlobalContext.get().koin
    /**
     * Local room records for this adapter, re-read on each access so the conditions passed to
     * waitFor see the latest saves.
     */
    private val rooms get() = koin.get<WifiRoomManager>().getBuildings(adapter.deviceId)

    @After
    fun stop() {
        // @After runs even when a test fails, so the cloud, the adapter and the app never carry
        // over into the next test.
        cloud.stop()
        adapter.stop()
        AppRun.end()
    }

    /**
     * Labels each wait with [what]; every wait in this class uses the same budget of 20.
     */
    private fun waitFor(what: String, check: () -> Boolean) = AppRun.waitFor(what, 20, check = check)

    /**
     * Done only when the nav controller is on [dest] and the shown fragment is resumed, so the
     * find-based helpers don't read a screen that is still coming up.
     */
    private fun at(dest: Int) = waitFor("destination ${activity.resources.getResourceEntryName(dest)}") {
        // The let discards executePendingTransactions' result; current() is read again afterwards
        // because running those transactions can change the primary fragment.
        nav.currentDestination?.id == dest && current().parentFragmentManager.executePendingTransactions().let { current().isResumed }
    }

    /** A signed-up user in Wi-Fi mode with [adapter] selected, on the rooms list (home title tap). */
    private fun startRoomsList(vararg roomNames: String) {
        // The utilcode Utils must be given the application before app code that uses them runs.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication())
        cloud.start()
        // Points API_BASE_URL_CLOUD and one more base address at the cloud, and pairs the adapter
        // with whatever its start() returned.
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", mapOf(adapter to adapter.start()))
        // The user id "uid" here matches both the UserData saved below and the key in the
        // adapter's mapping.
        cloud.accounts["Tcac_u"] = CloudStandIn.Account("Tcac_u", "Tcac_u", "TCAC", "uid")
        // Binds the adapter's id to the same user id "uid" that the cloud account and the saved
        // user carry.
        cloud.mappings[adapter.deviceId] = mutableMapOf("uid" to Long.MAX_VALUE)
        koin.get<PasswordManager>().apply {
            invalidateFirstLaunch()
            // The saved UserData has no accessToken; the "signed in" wait below relies on home's
            // sign-in to fill it in.
            setUserInfo(UserData("Tcac_u", "Tcac_u", "TCAC", userId = "uid"))
            setUserModel(true)
        }
        koin.get<BuildingDao>().save(BuildingItem(adapter.deviceId, "", adapter.adapterName, "", true))
        val rm = koin.get<WifiRoomManager>()
        // Room ids are 1-based in argument order: startRoomsList("A", "B") saves A with id 1 and B
        // with id 2.
        roomNames.forEachIndexed { i, n -> rm.save(rm.createBuilding(adapter.deviceId, i + 1, "", n)) }
        activity = AppRun.start(EntryActivity::class.java)
        // The NavHostFragment in fragmentContainer; its controller is what at() and the
        // destination asserts read.
        nav = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment).navController
        at(R.id.homeFragmentWifi)
        // the rooms list syncs once, through the cloud until the adapter is found: after home's sign-in
        waitFor("signed in") { koin.get<PasswordManager>().getUserInfo()?.accessToken != null }
        // Tapping the home title opens the rooms list.
        click(R.id.txtTitle)
        at(R.id.roomsListFragment)
        waitFor("synced") { find<TextView>(R.id.txtTitle).text.isNotEmpty() } // the list's title shows when its sync ends
    }

    /**
     * The fragment on screen is the nav host's primary navigation fragment; both !! throw if the
     * container or that fragment is absent.
     */
    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Searches only the shown fragment's view, not the whole activity, so an id that is repeated
     * on a fragment still in the back stack can't match.
     */
    private fun <T : View> find(id: Int): T = current().requireView().findViewById(id)

    private fun click(id: Int) {
        find<View>(id).performClick()
        // Runs whatever the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private fun type(id: Int, text: String) = find<EditText>(id).setText(text)

    private fun rowView(i: Int, id: Int): View {
        val list = find<RecyclerView>(R.id.rooms)
        // a list that is still loading shows its empty view at row 0
        waitFor("row $i") { list.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<View>(id) != null }
        // Looked up again after the wait, because the holder for that position can be rebound in
        // between.
        return list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(id)
    }

    /**
     * Clicks [id] in the most recently shown popup window, so it must follow the tap that opened
     * the menu.
     */
    private fun popup(id: Int) = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(id).performClick()

    /**
     * Formats [res] with [args] and waits until the latest toast has exactly that text.
     */
    private fun toast(res: Int, vararg args: Any) = activity.getString(res, *args).let { t ->
        waitFor("toast $t") { ShadowToast.getTextOfLatestToast() == t }
    }

    /** Creates a room named [name] from the rooms list's add button. */
    private fun addRoom(name: String) {
        click(R.id.fabAdd)
        at(R.id.renameRoomNewFragment)
        type(R.id.edtNameRoom, name)
        // If the name is refused, the caller is left on the rename screen, which the validation
        // test relies on to retype.
        click(R.id.imgDone)
    }

    /** Renames the room at [row] from its menu; back on the list. */
    private fun renameRoom(row: Int, old: String, new: String) {
        // The row's menu icon opens a popup holding the rename, delete and manage-devices entries.
        rowView(row, R.id.ic_menu).performClick()
        popup(R.id.txtRename)
        at(R.id.renameRoomNewFragment)
        // Waits for the edit field to show [old], so the new text is typed only after the screen
        // has filled the field.
        waitFor("old name") { find<EditText>(R.id.edtNameRoom).text.toString() == old }
        type(R.id.edtNameRoom, new)
        click(R.id.imgDone)
        at(R.id.roomsListFragment)
    }

    /** Deletes the room or device at [row] from its menu, confirming the dialog. */
    private fun delete(row: Int) {
        rowView(row, R.id.ic_menu).performClick()
        popup(R.id.txtDel)
        // Lets the confirmation dialog appear before dialog() searches for it.
        shadowOf(Looper.getMainLooper()).idle()
        // Confirms in the newest DialogFragment found.
        dialog().requireView().findViewById<View>(R.id.btnDelete).performClick()
    }

    @Test
    fun createRenameAndDeleteARoom() {
        // No rooms at the start, so the first room added is the only one.
        startRoomsList()
        addRoom("Kitchen")
        at(R.id.roomsListFragment)
        waitFor("room saved") { rooms.map { it.name } == listOf("Kitchen") }
        renameRoom(0, "Kitchen", "Den")
        waitFor("renamed") { rooms.map { it.name } == listOf("Den") }
        // GroupList is a JSON array of room objects; the first object's Name must carry the
        // rename.
        assertEquals("Den", adapter.value(adapter.deviceId, "GroupList")!!.asJsonArray[0].asJsonObject["Name"].asString)
        delete(0)
        waitFor("deleted") { rooms.isEmpty() }
    }

    @Test
    fun renamedAndDeletedRoomsStaySoWhenTheListOpensAgain() {
        // The adapter starts with Hall (Id 1, TH-1) and Den (Id 2, HRV-1); the list's first sync
        // copies them into local rooms.
        adapterRooms("Hall" to listOf("TH-1"), "Den" to listOf("HRV-1"))
        startRoomsList()
        waitFor("rooms from the adapter") { rooms.map { it.name } == listOf("Hall", "Den") }
        renameRoom(0, "Hall", "Lounge")
        // A snapshot of GroupList taken after the rename, so the next wait can tell when the
        // delete has changed it.
        val sent = groups()
        delete(1)
        waitFor("delete sent") { groups() != sent }
        // Back to home and in again, so that the list syncs with the adapter a second time.
        activity.onBackPressedDispatcher.onBackPressed()
        at(R.id.homeFragmentWifi)
        click(R.id.txtTitle)
        at(R.id.roomsListFragment)
        waitFor("listed again") { (list().adapter?.itemCount ?: 0) > 0 } // after the sync with the adapter
        // Locally, only the renamed room is left, still holding its device.
        assertEquals(listOf("Lounge" to listOf("TH-1")), rooms.map { it.name to it.devicesIds })
        // On the adapter as well; Devices is joined into one string, so ["TH-1"] becomes "TH-1".
        assertEquals(listOf("Lounge" to "TH-1"), groups().map { it["Name"].asString to it["Devices"].asJsonArray.joinToString { d -> d.asString } })
    }

    private fun dialog(): DialogFragment {
        // Collects fragments depth-first, each list followed by all its descendants, so dialogs
        // shown by child fragments are found as well.
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        // last() takes the latest DialogFragment in that order and throws if none is shown.
        return all(activity.supportFragmentManager.fragments).filterIsInstance<DialogFragment>().last()
    }

    @Test
    fun roomNamesMustBeFilledAndFreeAndRoomsAreAtMost15() {
        // Fourteen rooms, "Room 0" to "Room 13", so adding one more reaches the limit of 15.
        startRoomsList(*Array(14) { "Room $it" })
        // A blank name is refused with put_room_name and the screen stays open for the retype
        // below.
        addRoom(" ")
        toast(R.string.put_room_name)
        // "Room 3" is already among the fourteen, so room_same_name_exit follows.
        type(R.id.edtNameRoom, "Room 3")
        click(R.id.imgDone)
        toast(R.string.room_same_name_exit)
        // "Room 14" is free: it becomes the fifteenth room and the screen returns to the list.
        type(R.id.edtNameRoom, "Room 14")
        click(R.id.imgDone)
        at(R.id.roomsListFragment)
        waitFor("15 rooms listed") { list().adapter?.itemCount == 15 } // the add button counts the listed rooms
        // With 15 rooms listed, the add button only shows string_room_size_info with "15" and does
        // not navigate.
        click(R.id.fabAdd)
        toast(R.string.string_room_size_info, "15")
        assertEquals(R.id.roomsListFragment, nav.currentDestination?.id)
    }

    /** The adapter's own room list (GroupList): [rooms] (name to device ids) with Ids 1, 2 …. */
    private fun adapterRooms(vararg rooms: Pair<String, List<String>>) = adapter.execute("""{"Method":"PUT","Endpoint":"api/devices/${adapter.deviceId}",
        "Payload":{"Resources":[{"Type":"GroupList","Value":${Gson().toJson(rooms.mapIndexed { i, (n, ids) -> mapOf("Id" to "${i + 1}", "Name" to n, "Type" to "Group", "Devices" to ids) })}}]}}""")

    /**
     * The room objects in the adapter's GroupList; the !! throws if the adapter has none.
     */
    private fun groups() = adapter.value(adapter.deviceId, "GroupList")!!.asJsonArray.map { it.asJsonObject }

    /**
     * Defaults to the rooms list; the manage-devices screen's list is customScenes.
     */
    private fun list(id: Int = R.id.rooms) = find<RecyclerView>(id)

    @Test
    fun putADeviceIntoARoom() {
        // One room, Hall, with no devices.
        startRoomsList("Hall")
        rowView(0, R.id.ic_menu).performClick()
        // txtManagePhones in the row menu opens the screen for picking the room's devices.
        popup(R.id.txtManagePhones)
        at(R.id.roomManageDevicesFragment)
        waitFor("devices") { list(R.id.customScenes).findViewHolderForAdapterPosition(0) != null }
        // Settles pending layout and posts so the holder is bound before it is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        list(R.id.customScenes).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the first device, TH-1, stores it in the room locally.
        waitFor("room stored") { rooms[0].devicesIds == listOf("TH-1") }
        // The adapter's GroupList then holds that single room.
        waitFor("room sent") { adapter.value(adapter.deviceId, "GroupList")!!.asJsonArray.size() == 1 }
        val group = adapter.value(adapter.deviceId, "GroupList")!!.asJsonArray[0].asJsonObject
        assertEquals("Hall" to "TH-1", group["Name"].asString to group["Devices"].asJsonArray[0].asString)
    }

    @Test
    fun aRoomHoldsAtMost32Devices() {
        // AdapterStandIn's device(String, String, String, Array<JsonObject>) is reached by
        // reflection with its access check turned off.
        val add = AdapterStandIn::class.java.getDeclaredMethod("device", String::class.java, String::class.java,
            String::class.java, Array<JsonObject>::class.java).apply { isAccessible = true }
        // Adds 32 thermostats T0 to T31, each named after its id and given no extra resources.
        repeat(32) { add.invoke(adapter, "T$it", "Thermostat", "T$it", emptyArray<JsonObject>()) }
        // All 32 go into the one room, Hall.
        adapterRooms("Hall" to List(32) { "T$it" })
        startRoomsList()
        waitFor("room from the adapter") { rooms.size == 1 }
        rowView(0, R.id.ic_menu).performClick()
        popup(R.id.txtManagePhones)
        at(R.id.roomManageDevicesFragment)
        // More than 32 rows means the list includes devices besides the room's 32 members.
        waitFor("devices") { (list(R.id.customScenes).adapter?.itemCount ?: 0) > 32 }
        shadowOf(Looper.getMainLooper()).idle()
        // Adding another device to the full room is refused with string_room_device_size_info and
        // "32".
        list(R.id.customScenes).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        toast(R.string.string_room_device_size_info, "32")
    }

    @Test
    fun showOneRoomOnHome() {
        // Hall holds one device, TH-1.
        adapterRooms("Hall" to listOf("TH-1"))
        startRoomsList()
        waitFor("room from the adapter") { rooms.size == 1 }
        // Tapping the row body, not its menu, shows that room on home.
        rowView(0, R.id.cnstrRoot).performClick()
        at(R.id.homeFragmentWifi)
        // Advances the main looper 200 ms so work posted by home's start runs before the pager is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        val pages = find<ViewPager2>(R.id.view_pager)
        // One page, matching the room's single device.
        waitFor("one page") { pages.adapter?.itemCount == 1 }
        // The chosen room is marked selected in local storage.
        assertTrue(rooms[0].isSelected)
    }

    @Test
    fun anEmptyRoomCannotBeShown() {
        // A room with no devices.
        startRoomsList("Empty")
        rowView(0, R.id.cnstrRoot).performClick()
        // Showing it is refused with string_room_add_deivce_hint, and the list stays.
        toast(R.string.string_room_add_deivce_hint)
        assertEquals(R.id.roomsListFragment, nav.currentDestination?.id)
    }

    @Test
    fun renameADevice() {
        startRoomsList()
        // Switches the list to devices; its row 0 is TH-1, whose DeviceName the rename changes.
        click(R.id.rooms_list_txt_devices)
        rowView(0, R.id.ic_menu).performClick()
        popup(R.id.txtRename)
        at(R.id.renameDevicesNewFragment)
        type(R.id.edtNameRoom, "Lounge AC")
        click(R.id.imgDone)
        // The success toast comes before the screen returns to the list.
        toast(R.string.toast_update_success)
        assertEquals("Lounge AC", adapter.value("TH-1", "DeviceName")!!.asString)
        at(R.id.roomsListFragment)
    }

    @Test
    fun onlyDiDoDevicesCanBeDeleted() {
        startRoomsList()
        click(R.id.rooms_list_txt_devices)
        rowView(0, R.id.ic_menu).performClick()
        // Deleting the row-0 device only shows string_deivce_del_hint.
        popup(R.id.txtDel)
        toast(R.string.string_deivce_del_hint)
        // Five device rows, with DO-1 last at index 4.
        waitFor("the DO row") { list().adapter?.itemCount == 5 }
        delete(4)
        // Deleting it unassigns DO-1 on the adapter by setting its DidoType to 0.
        waitFor("DO unassigned") { adapter.value("DO-1", "DidoType")!!.asInt == 0 }
        // It also removes the local record of DO-1.
        waitFor("local DO removed") { koin.get<LocalOtherDeviceManager>().check("DO-1") == null }
    }

    /**
     * Tapping the list title opens a popup listing the adapters; returns row [i] once it is bound.
     */
    private fun adapterRow(i: Int): View {
        click(R.id.txtTitle)
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("adapters") { pop.findViewHolderForAdapterPosition(i) != null }
        return pop.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun renameAnAdapterAndSwitchToAnother() {
        // A second saved adapter, Garage, saved with the flag false.
        koin.get<BuildingDao>().save(BuildingItem("WA-other", "", "Garage", "", false))
        startRoomsList()
        adapterRow(1).findViewById<View>(R.id.ic_menu).performClick() // the adapters are listed as saved
        at(R.id.renameAdapterFragment)
        waitFor("name loaded") { find<EditText>(R.id.edtNameAdapter).text.toString() == adapter.adapterName }
        // A blank adapter name is refused with put_adapter_name.
        type(R.id.edtNameAdapter, " ")
        click(R.id.imgDone)
        toast(R.string.put_adapter_name)
        type(R.id.edtNameAdapter, "Main")
        click(R.id.imgDone)
        at(R.id.roomsListFragment)
        // The new name reaches the adapter's AdapterName.
        assertEquals("Main", adapter.value(adapter.deviceId, "AdapterName")!!.asString)
        // It also reaches the local building's wifiAdaperName.
        assertEquals("Main", koin.get<BuildingManager>().getBuilding(adapter.deviceId)!!.wifiAdaperName)
        // Row 0 is Garage; tapping it makes WA-other the selected building, and the title follows.
        adapterRow(0).performClick()
        waitFor("switched") { koin.get<BuildingManager>().selectedBuilding?.macAddress == "WA-other" }
        waitFor("title") { find<TextView>(R.id.txtTitle).text.toString() == "Garage" }
    }
}
