package com.jaltavik.tcac.ui.screens.wifi

import com.jaltavik.tcac.AppRun
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.contrarywind.view.WheelView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import com.jaltavik.tcac.bd.dao.BuildingDao
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.WifiRoomManager
import com.jaltavik.tcac.models.LocalDevices
import com.jaltavik.tcac.models.UserData
import com.jaltavik.tcac.models.local.BuildingItem
import com.jaltavik.tcac.models.local.WifiRoomItem
import com.jaltavik.tcac.ui.activities.EntryActivity
import com.jaltavik.tcac.ui.view.TimeView
import com.jaltavik.tcac.ui.view.WeekView
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.time.Duration
import java.time.LocalTime
import java.util.TimeZone

/** Schedules of a device and the overview across rooms, read back from the adapter's ScheduleList. */
@RunWith(RobolectricTestRunner::class)
class WifiScheduleTest {

    // a second thermostat whose unit reports no mode range
    private val adapter = AdapterStandIn().apply {
        // JUnit builds a new instance for each test, so every test gets a fresh adapter and cloud
        // with this extra device already registered before the adapter starts.
        addDevice("TH-2", "Thermostat", "Bedroom", "Operate" to 1, "HvacMode" to "cool", "TargetTemperature" to 22, "Fan" to "auto")
    }
    /**
     * The cloud only serves once startWifiHome() has called cloud.start().
     */
    private val cloud = CloudStandIn(listOf(adapter))
    private lateinit var activity: EntryActivity
    private lateinit var nav: NavController

    @After
    fun stop() {
        cloud.stop()
        adapter.stop()
        AppRun.end()
    }

    /**
     * Polls check until it holds; what only labels the wait.
     */
    private fun waitFor(what: String, check: () -> Boolean) = AppRun.waitFor(what, 50, check = check)

    private fun <T : View> view(id: Int): T {
        // findViewById returns null until the fragment holding the view is inflated, so the lookup
        // runs again only after the wait succeeds.
        waitFor("view $id") { activity.findViewById<T>(id) != null }
        return activity.findViewById(id)
    }

    private fun at(dest: Int) {
        waitFor("destination $dest") { nav.currentDestination?.id == dest }
        // Reaching the destination is not enough, because its views exist only once the pending
        // transaction has run on the main looper.
        shadowOf(Looper.getMainLooper()).idle() // the fragment transaction
    }

    /**
     * Formats the resource with args and waits until the latest toast is exactly that text, e.g.
     * toast_timer_out with "15".
     */
    private fun toast(res: Int, vararg args: Any) =
        activity.getString(res, *args).let { waitFor(it) { ShadowToast.getTextOfLatestToast() == it } }

    /** The adapter's ScheduleList holds these items (times in GMT). */
    private fun seed(vararg items: String) = adapter.execute(
        """{"Method":"PUT","Endpoint":"api/devices/${adapter.deviceId}","Payload":{"Resources":[{"Type":"ScheduleList","Value":[${items.joinToString()}]}]}}""")

    /**
     * devices is pasted raw into the JSON array, so callers quote the ids themselves, as in
     * "\"TH-1\"". Every item carries HvacMode cool and TargetTemperature 24.
     */
    private fun item(index: Int, devices: String, day: String, start: String, end: String) =
        """{"Type":"ScheduleItem","Devices":[$devices],"Time":{"Start":"$start","End":"$end","Week":["$day"]},"Index":"$index",""" +
            """"InfoList":[{"Type":"HvacMode","Value":"cool"},{"Type":"TargetTemperature","Value":24}]}"""

    /** Local [hhmm] in GMT, as the app writes it to the adapter. */
    private fun gmt(hhmm: String) = LocalTime.parse(hhmm).minusSeconds(TimeZone.getDefault().rawOffset / 1000L).toString()

    /**
     * The !! makes the test fail outright if the adapter holds no ScheduleList.
     */
    private fun schedules() = adapter.value(adapter.deviceId, "ScheduleList")!!.asJsonArray.map { it.asJsonObject }

    private fun startWifiHome(room: Boolean = false) {
        // Initialises the utilcode library with the test application before GsonUtils is used on
        // the room path below.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication())
        cloud.start()
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", mapOf(adapter to adapter.start()))
        cloud.accounts["Tcac_u"] = CloudStandIn.Account("Tcac_u", "Tcac_u", "TCAC", "uid")
        // Binds the adapter's device id to user uid, the same user id given to setUserInfo below.
        cloud.mappings[adapter.deviceId] = mutableMapOf("uid" to Long.MAX_VALUE)
        val koin = GlobalContext.get().koin
        // The account is set before the activity launches, so EntryActivity starts already signed
        // in.
        koin.get<PasswordManager>().apply {
            invalidateFirstLaunch()
            setUserInfo(UserData("Tcac_u", "Tcac_u", "TCAC", userId = "uid"))
            setUserModel(true)
        }
        koin.get<BuildingDao>().save(BuildingItem(adapter.deviceId, "", adapter.adapterName, "", true))
        // The room Living holds only TH-1. Only the overview test asks for it.
        if (room) koin.get<WifiRoomManager>().save(WifiRoomItem(macAddress = adapter.deviceId, name = "Living",
            devices = GsonUtils.toJson(listOf(LocalDevices(deviceIds = mutableListOf("TH-1"), deviceType = "Thermostat")))))
        activity = AppRun.start(EntryActivity::class.java)
        nav = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment).navController
        at(R.id.homeFragmentWifi)
        // The tests address device pages 0 to 4, so setup waits until all five exist.
        waitFor("device pages") { (view<ViewPager2>(R.id.view_pager).adapter?.itemCount ?: 0) == 5 }
    }

    /** The rows a list shows (its adapter also counts an empty view and a header). */
    private fun rows(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data.size

    private fun row(list: RecyclerView, i: Int): View {
        // A view holder exists only after the row is laid out, and off-screen rows may never get
        // one.
        waitFor("row $i") { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Taps the timer of device page [page]: that device's schedules, synced from the adapter. */
    private fun openSchedules(page: Int) {
        val pages = view<ViewPager2>(R.id.view_pager)
        pages.setCurrentItem(page, false)
        // The pager's first child is its inner RecyclerView, and the row at the page index holds
        // that device's timer icon.
        row(pages.getChildAt(0) as RecyclerView, page).findViewById<View>(R.id.icTimerOnOff).performClick()
        at(R.id.scheduleThermostatFragment)
    }

    private fun turn(time: Int, wheel: Int, items: Int) {
        val w = view<TimeView>(time).findViewById<WheelView>(wheel)
        fun ev(action: Int, y: Float) = MotionEvent.obtain(0, 0, action, 10f, y, 0)
        w.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 2000f))
        // Dragging up scrolls the wheel forward. For items 8, the finger lifts at 2000 - 720 - 5 =
        // 1275, just past eight rows of 90.
        w.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 2000f - items * 90f - 5f)) // TimeView's text size 60: rows of 90
    }

    private fun day(name: String) {
        val week = view<WeekView>(R.id.fragment_schedue_week_day_view)
        // Tapping a day toggles it, so a second tap on the same name deselects it.
        row(week, week.adapter.data.indexOfFirst { it.weekQ == name }).performClick()
    }

    /** On the day-and-time screen: picks [days], start and end hours (from 00:00) and taps done. */
    private fun times(days: List<String>, start: Int, end: Int) {
        days.forEach(::day)
        turn(R.id.schedue_week_day_start_view, R.id.time_wheel_hour, start)
        turn(R.id.schedue_week_day_end_view, R.id.time_wheel_hour, end)
        // Both wheels start at 00:00, so start and end are whole hours counted from midnight.
        done()
    }

    private fun done() {
        // One second lets the wheels settle on their new positions before the add button reads
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view<View>(R.id.fragment_schedue_week_day_add).performClick()
    }

    private fun add() {
        view<View>(R.id.fragment_schedue_time_add).performClick()
        // The add button leads to the day-and-time chooser that times() and done() operate.
        at(R.id.schedueWeekAndDayChooseFragment2)
    }

    private fun setpoint() = view<View>(R.id.fragment_temperatute_vie).findViewById<TextView>(R.id.txt_degrees).text.toString()

    private fun commit() = view<View>(R.id.fragment_schedue_time_commit).performClick()

    @Test
    fun aNewScheduleIsWrittenToTheAdapterInGmt() {
        // The new schedule gets its mode and setpoint on the adjust screen before commit() saves
        // it.
        startWifiHome()
        openSchedules(0)
        add()
        times(listOf("Monday"), 8, 10)
        at(R.id.scheduleAdjustThermostatFragment)
        waitFor("mode chosen") { setpoint() == "25.0" }
        commit()
        at(R.id.scheduleThermostatFragment)
        waitFor("schedule on the adapter") { schedules().size == 1 }
        val time = schedules()[0].getAsJsonObject("Time")
        // Times are compared through gmt(). For example, at a raw offset of +2 h, 08:00 local is
        // expected as 06:00.
        assertEquals(listOf(gmt("08:00"), gmt("10:00"), "[\"Monday\"]", "[\"TH-1\"]"),
            listOf(time["Start"].asString, time["End"].asString, "${time["Week"]}", "${schedules()[0]["Devices"]}"))
        // The list counts data rows only, so the single saved schedule shows as one row.
        assertEquals(1, rows(view(R.id.recycler_view)))
    }

    @Test
    fun aScheduleNeedsDistinctTimesAFreeSlotAndRoomInTheList() {
        // Fourteen items are seeded: one for TH-1 on Monday, and thirteen for TH-2 on Saturday
        // that page 0 does not list.
        seed(item(1, "\"TH-1\"", "Monday", gmt("08:00"), gmt("10:00")),
            *(2..14).map { item(it, "\"TH-2\"", "Saturday", "10:00", "11:00") }.toTypedArray())
        startWifiHome()
        openSchedules(0)
        waitFor("synced schedule") { rows(view(R.id.recycler_view)) == 1 }
        add()
        // With no day picked and both wheels at 00:00, start equals end, which gives the
        // equal-times toast.
        done()
        toast(R.string.time_start_end_equ)
        times(listOf("Monday"), 9, 11) // 09:00-11:00 local overlaps 08:00-10:00 local on Monday
        toast(R.string.toast_have_info)
        // Monday is already picked from the previous attempt, so this turns Monday off and Tuesday
        // on, keeping 09:00 to 11:00 clear of Monday's schedule.
        day("Monday"); day("Tuesday")
        done()
        at(R.id.scheduleAdjustThermostatFragment)
        waitFor("mode chosen") { setpoint() == "25.0" }
        commit()
        at(R.id.scheduleThermostatFragment)
        // The new schedule joins the fourteen seeded ones, making fifteen.
        waitFor("fifteen on the adapter") { schedules().size == 15 }
        view<View>(R.id.fragment_schedue_time_add).performClick()
        // With fifteen on the adapter, add is refused with this toast and navigation stays on the
        // schedule list.
        toast(R.string.toast_timer_out, "15")
        assertEquals(R.id.scheduleThermostatFragment, nav.currentDestination?.id)
    }

    @Test
    fun aScheduleOfAUnitWithoutModesAsksForAMode() {
        startWifiHome()
        openSchedules(4)
        add()
        times(listOf("Monday"), 8, 10)
        at(R.id.scheduleAdjustThermostatFragment)
        // Idles the looper and also sleeps for a second, giving both main-thread and background
        // work time to finish before commit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(1000)
        commit()
        // Without a chosen mode, commit shows this hint and stays on the adjust screen.
        toast(R.string.string_adjust_model_hint)
        assertEquals(R.id.scheduleAdjustThermostatFragment, nav.currentDestination?.id)
    }

    /** The HvacMode and the air handler's HrvMode of the adapter's schedule [index]. */
    private fun hrvModes(index: String) = schedules().first { it["Index"].asString == index }["InfoList"].asJsonArray.map { it.asJsonObject }.let { info ->
        info.firstOrNull { it["Type"].asString == "HvacMode" }?.get("Value")?.asString to
            info.first { it["Type"].asString == "AirHandler" }["Positions"].asJsonArray.map { it.asJsonObject }
                .firstOrNull { it["Type"].asString == "HrvMode" }?.get("Value")?.asInt
    }

    /** Adjusts the schedule at [row] of the list: picks the mode named [mode] (else keeps the one shown) and commits. */
    private fun adjust(row: Int, mode: Int? = null) {
        // Opens the row's more menu. Its popup's edit entry leads to the adjust screen.
        row(view(R.id.recycler_view), row).findViewById<View>(R.id.item_thermostat_schedule_time_img_more).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.pop_edit_txt_adjust).performClick()
        at(R.id.scheduleAdjustThermostatFragment)
        if (mode != null) {
            // The screen shown in the NavHostFragment, which owns the mode dialog.
            val screen = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
            lateinit var modes: RecyclerView
            waitFor("modes") {
                // Taps the mode icon on every poll until the dialog exists and its list has laid
                // out rows.
                view<View>(R.id.icMode).performClick()
                (screen.childFragmentManager.findFragmentByTag("CHOOSE_MODE_DIALOG_FRAGMENT_TAG") as DialogFragment?)?.view
                    ?.findViewById<RecyclerView>(R.id.recyclerView)?.also { modes = it }?.childCount ?: 0 > 0
            }
            (0 until modes.childCount).map(modes::getChildAt).first { it.findViewById<TextView>(R.id.txtMode).text == activity.getString(mode) }
                .findViewById<View>(R.id.lnrMode).performClick()
        }
        // Gives the screen one second to apply the chosen mode before committing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        commit()
        at(R.id.scheduleThermostatFragment)
    }

    @Test
    fun anHrvScheduleAdjustedBetweenStopAndVentilationKeepsTheChoice() {
        // mode and position are JSON fragments ending in a comma, or empty strings. Every item
        // keeps fan speed 3 at index 3.
        fun hrvItem(index: Int, start: String, end: String, mode: String, position: String) =
            """{"Type":"ScheduleItem","Devices":["HRV-1"],"Time":{"Start":"${gmt(start)}","End":"${gmt(end)}","Week":["Monday"]},"Index":"$index",""" +
                """"InfoList":[$mode{"Type":"AirHandler","Value":null,"Positions":[$position{"Type":"HrvFanSpeed","Value":3,"Index":3}]}]}"""
        // as the app saves them: a Stop schedule, and one of normal ventilation
        seed(hrvItem(1, "08:00", "10:00", """{"Type":"HvacMode","Value":"stop"},""", ""),
            hrvItem(2, "12:00", "14:00", "", """{"Type":"HrvMode","Value":1,"Index":2},"""))
        startWifiHome()
        openSchedules(1)
        waitFor("synced schedules") { rows(view(R.id.recycler_view)) == 2 }
        // Row 0 is the seeded Stop schedule with index 1. Committing without picking a mode saves
        // the mode the screen shows first.
        adjust(0) // the ventilation mode the screen shows first
        waitFor("ventilation kept") { hrvModes("1").second == 3 }
        adjust(0, R.string.off)
        waitFor("stop kept") { hrvModes("1").first == "stop" }
        // Row 1 is the ventilation schedule with index 2. Choosing off adds an HvacMode of stop to
        // it.
        adjust(1, R.string.off)
        waitFor("stop added") { hrvModes("2").first == "stop" }
    }

    @Test
    fun theOverviewShowsEachRoomsDevicesWithTheirSchedules() {
        // Item 1 is for TH-1 only, and item 2 is shared by TH-1 and TH-2.
        seed(item(1, "\"TH-1\"", "Monday", gmt("08:00"), gmt("10:00")), item(2, "\"TH-1\",\"TH-2\"", "Friday", gmt("18:00"), gmt("20:00")))
        startWifiHome(room = true)
        view<View>(R.id.icQuickModes).performClick()
        at(R.id.wifiQuickModesFragment)
        view<View>(R.id.txtScheduling).performClick()
        at(R.id.schedueDevicesFragment)
        val list = view<RecyclerView>(R.id.recycler_view)
        // rows() counts only the data, so the one room is its only entry. The all-AC line sits
        // above it at position 0.
        waitFor("the room") { rows(list) == 1 }
        fun bars(v: View) = v.findViewById<ViewGroup>(R.id.view_time_progress_con_content).childCount
        val allAc = row(list, 0)
        waitFor("all AC bar") { bars(allAc) == 1 }
        assertEquals(activity.getString(R.string.string_all_ac), allAc.findViewById<TextView>(R.id.schedue_devices_check_name).text)
        val room = row(list, 1)
        assertEquals("Living", room.findViewById<TextView>(R.id.name).text)
        // Each room row nests its own device list.
        val device = row(room.findViewById(R.id.recycler_view), 0)
        assertEquals("Thermostat", device.findViewById<TextView>(R.id.schedue_devices_check_name).text)
        waitFor("device bar") { bars(device) == 1 }
        // Tapping a device opens its schedule list, which syncs from the adapter.
        device.performClick()
        at(R.id.scheduleThermostatFragment)
        waitFor("its schedule") { rows(view(R.id.recycler_view)) == 1 }
    }
}
