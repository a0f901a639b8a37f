/*
 * Exercises the quick-modes screen that the star on a Wi-Fi home device page opens. It covers
 * leave-home and go-home, the high-power and sleep switches, and saving, applying, renaming and
 * deleting custom scenes. A test may first write resources straight to the AdapterStandIn with
 * put(); startWifiHome then signs in and waits for five device pages, and star() opens the chosen
 * page's quick modes. Results are read back from the adapter through value(), which renders
 * numbers as Double text, so 1 reads as "1.0". Waits use AppRun.waitFor with a budget of 50.
 */
package com.jaltavik.tcac.ui.screens.wifi

import com.jaltavik.tcac.AppRun
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import com.jaltavik.tcac.bd.dao.BuildingDao
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.TempQuickMode
import com.jaltavik.tcac.models.UserData
import com.jaltavik.tcac.models.local.BuildingItem
import com.jaltavik.tcac.ui.activities.EntryActivity
import com.jaltavik.tcac.ui.screens.wifi.customscene.WifiCustomScenesFragmentDirections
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.AdapterStandIn
import standin.CloudStandIn
import java.time.Duration
import java.time.LocalTime
import java.util.TimeZone

/** The Wi-Fi home's star: go home / leave home, high power and sleep, custom scenes. */
@RunWith(RobolectricTestRunner::class)
class WifiScenesTest {

    // a second thermostat whose unit reports no mode range, so its page never shows a mode
    private val adapter = AdapterStandIn().apply {
        // Adds TH-2, on and in cool at 22 with fan auto; the tests later reach it as page 4.
        addDevice("TH-2", "Thermostat", "Bedroom", "Operate" to 1, "HvacMode" to "cool", "TargetTemperature" to 22, "Fan" to "auto")
    }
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
     * Every wait in this class gets a budget of 50.
     */
    private fun waitFor(what: String, check: () -> Boolean) = AppRun.waitFor(what, 50, check = check)

    /**
     * Writes one resource of device [id] to the adapter with a PUT; [value] is raw JSON, so a
     * string must carry its own quotes, as in "\"L\"".
     */
    private fun put(id: String, type: String, value: String) =
        adapter.execute("""{"Method":"PUT","Endpoint":"api/devices/$id","Payload":{"Resources":[{"Type":"$type","Value":$value}]}}""")

    /**
     * Numbers come back as Double text (24 becomes "24.0") and other primitives as their string;
     * null when the adapter has no such resource.
     */
    private fun value(id: String, type: String) =
        adapter.value(id, type)?.asJsonPrimitive?.let { if (it.isNumber) "${it.asDouble}" else it.asString }

    /**
     * Searches the whole activity, after waiting for the view to exist.
     */
    private fun <T : View> view(id: Int): T {
        waitFor("view $id") { activity.findViewById<T>(id) != null }
        return activity.findViewById(id)
    }

    private fun at(dest: Int) {
        // Only the destination id is waited for; the idle that follows lets the new screen's views
        // exist before they are looked up.
        waitFor("destination $dest") { nav.currentDestination?.id == dest }
        shadowOf(Looper.getMainLooper()).idle() // the fragment transaction
    }

    /**
     * Waits until the latest toast shows the text of [res].
     */
    private fun toast(res: Int) = activity.getString(res).let { waitFor(it) { ShadowToast.getTextOfLatestToast() == it } }

    /** A signed-up user in Wi-Fi mode whose selected adapter is [adapter], on the Wi-Fi home with its device pages. */
    private fun startWifiHome() {
        // The utilcode Utils must be given the application before app code that uses them runs.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication())
        cloud.start()
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", mapOf(adapter to adapter.start()))
        cloud.accounts["Tcac_u"] = CloudStandIn.Account("Tcac_u", "Tcac_u", "TCAC", "uid")
        // Binds the adapter to user "uid", the id that the cloud account and the saved UserData
        // share.
        cloud.mappings[adapter.deviceId] = mutableMapOf("uid" to Long.MAX_VALUE)
        val koin = GlobalContext.get().koin
        koin.get<PasswordManager>().apply {
            // The saved UserData has no accessToken of its own.
            invalidateFirstLaunch()
            setUserInfo(UserData("Tcac_u", "Tcac_u", "TCAC", userId = "uid"))
            setUserModel(true)
        }
        koin.get<BuildingDao>().save(BuildingItem(adapter.deviceId, "", adapter.adapterName, "", true))
        activity = AppRun.start(EntryActivity::class.java)
        nav = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment).navController
        at(R.id.homeFragmentWifi)
        // Five pages: the tests use page 0 as the thermostat at setpoint 24, page 1 as the HRV and
        // page 4 as TH-2.
        waitFor("device pages") { (view<ViewPager2>(R.id.view_pager).adapter?.itemCount ?: 0) == 5 }
    }

    /** Shows device page [page] (waiting for the thermostat's setpoint when [setpoint] is given), then taps the star. */
    private fun star(page: Int, setpoint: String? = null) {
        val pages = view<ViewPager2>(R.id.view_pager)
        // No smooth scroll, so the page is placed at once.
        pages.setCurrentItem(page, false)
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child; the lambda
        // re-reads the holder each time it is called.
        val shown = { (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page)?.itemView }
        waitFor("page $page") { shown() != null }
        // the mode and setpoint come first; the room temperature comes with the fan
        if (setpoint != null) waitFor("setpoint and fan") {
            shown()!!.findViewById<TextView>(R.id.txt_degrees).text.startsWith(setpoint) && shown()!!.findViewById<TextView>(R.id.now_c_one).text.isNotEmpty()
        }
        // A real-time pause and then draining the main looper let work from other threads post
        // back before the star is tapped.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        // The star icon opens quick modes for the page on screen.
        view<View>(R.id.icQuickModes).performClick()
        at(R.id.wifiQuickModesFragment)
    }

    private fun addScene(name: String) {
        view<View>(R.id.fabAdd).performClick()
        at(R.id.wifiAddCustomSceneFragment)
        view<EditText>(R.id.edtAddCustomScene).setText(name)
        // A refused name leaves the add screen open, which the validation test relies on.
        view<View>(R.id.imgDone).performClick()
    }

    private fun scenes() = view<RecyclerView>(R.id.customScenes)

    private fun sceneRow(i: Int): View {
        // Waits for the holder, then looks it up again so the returned view is the bound one.
        waitFor("scene row $i") { scenes().findViewHolderForAdapterPosition(i) != null }
        return scenes().findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun popupItem(id: Int) =
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(id).performClick()

    private fun home() {
        // Pops back to home, keeping home on the stack, from wherever the star led.
        nav.popBackStack(R.id.homeFragmentWifi, false)
        at(R.id.homeFragmentWifi)
    }

    @Test
    fun leaveHomeTurnsTheUnitsOffAndGoHomeTurnsTheThermostatsOn() {
        startWifiHome()
        // Page 0, once its setpoint reads 24.
        star(0, "24")
        // Leave-home turns every unit off: the four units' Operate and the HRV's HrvOperate become
        // 0.
        view<View>(R.id.quick_wifi_modes_txt_to_home).performClick()
        val units = listOf("TH-1", "TH-2", "HEXE-1", "VRF-1")
        waitFor("all off") { units.all { value(it, "Operate") == "0.0" } && value("HRV-1", "HrvOperate") == "0.0" }
        // Go-home turns only TH-1 and TH-2 back on.
        view<View>(R.id.quick_wifi_modes_txt_go_home).performClick()
        waitFor("thermostats on") { value("TH-1", "Operate") == "1.0" && value("TH-2", "Operate") == "1.0" }
        // HEXE-1 and VRF-1 stay at 0, and DO-1 reports no Operate at all.
        assertEquals(listOf("0.0", "0.0", null), listOf("HEXE-1", "VRF-1", "DO-1").map { value(it, "Operate") })
        // The HRV stays off too.
        assertEquals("0.0", value("HRV-1", "HrvOperate"))
    }

    @Test
    fun highPowerStepsTheSetpointAndFanAndSleepWritesASleepSchedule() {
        // The fan starts at L, so the checks can see high power raise it to H and sleep bring it
        // back to L.
        put("TH-1", "Fan", "\"L\"")
        // an earlier night's sleep schedule, started three hours ago, doesn't count as sleep still set
        val started = LocalTime.now().minusHours(3).minusSeconds(TimeZone.getDefault().rawOffset / 1000L).toString().take(5)
        // One item at Index 1, for TH-1 only, so a newly written sleep schedule makes the list two
        // items long.
        put(adapter.deviceId, "ScheduleList", """[{"Type":"ScheduleItem","Devices":["TH-1"],"Time":{"Start":"$started","End":"28:00","Week":[""]},"Index":"1",""" +
            """"InfoList":[{"Type":"HvacMode","Value":"cool"},{"Type":"TargetTemperature","Value":25}]}]""")
        startWifiHome()
        star(0, "24")
        waitFor("power row") { view<View>(R.id.lnrHighPowerMode).visibility == View.VISIBLE }
        // The switch is marked pressed only for the length of the click, as a finger press would
        // leave it.
        view<SwitchCompat>(R.id.switchHighPowerMode).apply { isPressed = true; performClick(); isPressed = false }
        // SpecialModes on the adapter holds POWER's value, read back as Double text.
        waitFor("high power") { value("TH-1", "SpecialModes") == "${Constants.WifiQuickPowerModes.POWER.value.toDouble()}" }
        // High power moved the setpoint from 24 to 23 and the fan from L to H.
        assertEquals(listOf("23.0", "H"), listOf(value("TH-1", "TargetTemperature"), value("TH-1", "Fan")))
        view<SwitchCompat>(R.id.switchSleepMode).apply { isPressed = true; performClick(); isPressed = false }
        waitFor("sleep") { value("TH-1", "SpecialModes") == "${Constants.WifiQuickPowerModes.SLEEP.value.toDouble()}" }
        // Sleep adds a second item to ScheduleList beside the seeded one.
        waitFor("sleep schedule") { adapter.value(adapter.deviceId, "ScheduleList")!!.asJsonArray.size() == 2 }
        // Sleep also puts the fan back to L.
        assertEquals("L", value("TH-1", "Fan"))
    }

    @Test
    fun sleepAndHighPowerAreHiddenInFanMode() {
        // TH-1 is in fan mode before the app starts.
        put("TH-1", "HvacMode", "\"fan\"")
        startWifiHome()
        star(0, "24")
        waitFor("rows hidden") { view<View>(R.id.lnrHighPowerMode).visibility == View.GONE }
        assertEquals(View.GONE, view<View>(R.id.lnrSleepMode).visibility)
    }

    /**
     * The scene is saved, applied, renamed and deleted on one list that starts empty.
     */
    @Test
    fun aSavedSceneIsAppliedRenamedAndDeleted() {
        startWifiHome()
        star(0, "24")
        view<View>(R.id.txtCustomScenes).performClick()
        at(R.id.wifiCustomScenesFragment)
        addScene("Evening")
        at(R.id.wifiCustomScenesFragment)
        // Changes TH-1 on the adapter after the scene was saved, so applying the scene has
        // something to undo.
        put("TH-1", "HvacMode", "\"heat\""); put("TH-1", "TargetTemperature", "20")
        sceneRow(0).performClick()
        // Applying restores the saved cool and 24.
        waitFor("scene applied") { value("TH-1", "HvacMode") == "cool" && value("TH-1", "TargetTemperature") == "24.0" }
        sceneRow(0).findViewById<View>(R.id.icMenu).performClick()
        popupItem(R.id.txtRename)
        at(R.id.wifiRenameCustomSceneFragment)
        view<EditText>(R.id.edtAddCustomScene).setText("Night")
        view<View>(R.id.imgDone).performClick()
        at(R.id.wifiCustomScenesFragment)
        waitFor("renamed") { sceneRow(0).findViewById<TextView>(R.id.txtName).text == "Night" }
        sceneRow(0).findViewById<View>(R.id.icMenu).performClick()
        popupItem(R.id.txtDelete)
        // The delete confirmation is a plain Dialog, found through ShadowDialog.
        waitFor("confirm dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnDelete) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDelete).performClick()
        // The list is empty once the only scene is gone.
        waitFor("deleted") { scenes().adapter!!.itemCount == 0 }
    }

    @Test
    fun aSceneNeedsAFreeNameAThermostatAndItsMode() {
        startWifiHome()
        star(0, "24")
        view<View>(R.id.txtCustomScenes).performClick()
        at(R.id.wifiCustomScenesFragment)
        addScene("Evening")
        at(R.id.wifiCustomScenesFragment)
        // The same name again is refused with custom_scene_same_name.
        addScene("Evening")
        toast(R.string.custom_scene_same_name)
        home()
        star(1) // the HRV page gives no thermostat
        view<View>(R.id.txtCustomScenes).performClick()
        at(R.id.wifiCustomScenesFragment)
        addScene("Air")
        // A scene without a thermostat is refused with string_toast_device_type_hint.
        toast(R.string.string_toast_device_type_hint)
        home()
        star(4) // the thermostat without a mode range
        view<View>(R.id.txtCustomScenes).performClick()
        at(R.id.wifiCustomScenesFragment)
        addScene("Bed")
        // A thermostat without a mode range is refused with string_toast_device_mode.
        toast(R.string.string_toast_device_mode)
        // no page hands the star a DI/DO device: the add screen is opened with one as the app's action would
        nav.popBackStack()
        // The argument lists only DO-1 as a JSON id array, with mode cool, setpoint 0 and type
        // DODevice.
        nav.navigate(WifiCustomScenesFragmentDirections.actionWifiCustomScenesFragmentToWifiAddCustomSceneFragment(
            TempQuickMode("[\"DO-1\"]", "cool", 0f, "", DeviceType.DODevice)))
        at(R.id.wifiAddCustomSceneFragment)
        view<EditText>(R.id.edtAddCustomScene).setText("Door")
        view<View>(R.id.imgDone).performClick()
        // Saving a scene for a DI/DO device is refused with string_toast_device_no_sub.
        toast(R.string.string_toast_device_no_sub)
    }
}
