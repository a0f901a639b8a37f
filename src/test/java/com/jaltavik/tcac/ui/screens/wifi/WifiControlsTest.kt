/*
 * Robolectric tests that open the Wi-Fi home for a user whose adapter is mapped to them, tap a
 * device chip to open its mode page and act on that page or its dialogs. Each test then reads the
 * result back from the adapter itself through value, num or execute. home sets up the cloud,
 * account, mapping, tokens and saved building, starts EntryActivity and keeps the HomeFragmentWifi
 * in home. page, pick, thermostat and confirm build on it and must run after it. put seeds a
 * device resource before home, so the page reads it on load.
 */
package com.jaltavik.tcac.ui.screens.wifi

import com.jaltavik.tcac.AppRun
import by.melvono.blemodule.models.RemoteMode
import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.time.Duration
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import by.melvono.blemodule.models.TemperatureFormat
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import com.jaltavik.tcac.bd.dao.BuildingDao
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.managers.LocalOtherDeviceManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.UserData
import com.jaltavik.tcac.models.local.BuildingItem
import com.jaltavik.tcac.models.local.LocalOtherDevices
import com.jaltavik.tcac.ui.activities.EntryActivity
import com.jaltavik.tcac.ui.screens.wifi.modes.WifiModeDiDoFragment
import com.jaltavik.tcac.ui.screens.wifi.modes.WifiModeHexeFragment
import com.jaltavik.tcac.ui.screens.wifi.modes.WifiModeHrvFragment
import com.jaltavik.tcac.ui.screens.wifi.modes.WifiModeThermostatFragment
import com.jaltavik.tcac.ui.screens.wifi.modes.WifiModeVRFFragment
import com.jaltavik.tcac.ui.view.HRVFatView
import com.jaltavik.tcac.ui.view.SwitchImageView
import com.jaltavik.tcac.ui.view.TemperatureFatView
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import standin.AdapterStandIn
import standin.CloudStandIn

/** Device control on the Wi-Fi home, read back from the adapter stand-in's devices. */
@RunWith(RobolectricTestRunner::class)
class WifiControlsTest {

    private val adapter = AdapterStandIn()
    private val cloud = CloudStandIn(listOf(adapter))
    private val koin get() = GlobalContext.get().koin
    /**
     * Set by home; every helper that looks up a page or chip goes through it.
     */
    private lateinit var home: Fragment

    @After
    fun stop() {
        cloud.stop()
        adapter.stop()
        AppRun.end()
    }

    private fun waitFor(what: String, check: () -> Boolean) = AppRun.waitFor(what, 20, check = check)

    /**
     * Writes one resource straight into the adapter as a PUT on api/devices/id with a single
     * Resources entry. Gson serializes value, so 28 stays a bare number while L becomes a quoted
     * string. extra is spliced in raw after the Value, so it must begin with a comma and keep the
     * JSON valid.
     */
    private fun put(id: String, type: String, value: Any, extra: String = "") = adapter.execute(
        """{"Method":"PUT","Endpoint":"api/devices/$id","Payload":{"Resources":[{"Type":"$type","Value":${com.google.gson.Gson().toJson(value)}$extra}]}}"""
    )

    /**
     * Both readers give null when the adapter holds no value for that device and type.
     */
    private fun value(id: String, type: String) = adapter.value(id, type)?.asString

    private fun num(id: String, type: String) = adapter.value(id, type)?.asDouble

    /** A signed-up Wi-Fi user whose selected adapter is [adapter], at home; [ip] is a saved local address. */
    private fun home(ip: String = "", prep: () -> Unit = {}) {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication())
        cloud.start()
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", mapOf(adapter to adapter.start()))
        cloud.accounts["Tcac_u"] = CloudStandIn.Account("Tcac_u", "Tcac_u", "TCAC", "uid")
        // Every test starts with the adapter mapped to uid, so the cloud relay works until a test
        // clears the mappings.
        cloud.mappings[adapter.deviceId] = mutableMapOf("uid" to Long.MAX_VALUE)
        koin.get<PasswordManager>().apply {
            invalidateFirstLaunch()
            // a returning user holds the token of the last sign-in (the start signs in again meanwhile)
            val t = com.google.gson.JsonParser.parseString(cloud.handle("POST", "/api/tenants/TCAC/users/Accounts/accessToken",
                mapOf("ClientId" to "c", "Secret" to "s"), """{"userName":"Tcac_u","password":"Tcac_u"}""").body).asJsonObject
            setUserInfo(UserData("Tcac_u", "Tcac_u", "TCAC", null, t["accessToken"].asString, t["refreshToken"].asString, 3600, "uid"))
            setUserModel(true)
        }
        // prep runs after the user is stored but before the building is saved and the activity
        // starts, so anything it writes is in place when the home first loads.
        prep()
        // An empty ip means no saved local address, so commands go through the cloud relay;
        // localHome passes the adapter's https host instead.
        koin.get<BuildingDao>().save(BuildingItem(adapter.deviceId, ip, adapter.adapterName, "", true))
        val activity = AppRun.start(EntryActivity::class.java)
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        waitFor("wifi home") { host.navController.currentDestination?.id == R.id.homeFragmentWifi }
        // The home fragment is taken from the nav host's children once the destination is reached;
        // the mode pages are found among its own children.
        home = host.childFragmentManager.fragments.first { it is HomeFragmentWifi }
    }

    /** [home] on a Wi-Fi network, with the adapter's local address saved. */
    private fun localHome() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // An active connected Wi-Fi network is set before home, so the saved local address is on a
        // usable network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        home("https://" + adapter.host)
    }

    /** Taps the device chip at [i] and returns the page it shows once loaded ([ready]). */
    private inline fun <reified T : Fragment> page(i: Int, crossinline ready: (View) -> Boolean): Fragment {
        val chips = home.requireView().findViewById<RecyclerView>(R.id.home_wifi_device_add)
        // A chip's view holder exists only once the list has bound that position, so the wait
        // comes before the click.
        waitFor("chip $i") { chips.findViewHolderForAdapterPosition(i) != null }
        chips.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        var page: Fragment? = null
        waitFor("page $i") {
            // Only a resumed fragment of type T counts; ready then decides when its data has
            // loaded.
            page = home.childFragmentManager.fragments.firstOrNull { it is T && it.isResumed }
            page?.view?.let(ready) == true
        }
        return page!!
    }

    /**
     * A page counts as on when its off message is hidden; the Hexe, VRF and HRV pages are checked
     * through the same view id.
     */
    private fun Fragment.on() = requireView().findViewById<View>(R.id.fragment_wifi_mode_thermostat_message_off).visibility != View.VISIBLE

    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    /**
     * Opens the mode dialog, waits for its list to have rows, clicks the row labelled with the
     * string name and waits for the dialog to close. The label is compared with the page's own
     * string.
     */
    private fun pick(page: Fragment, name: Int) {
        page.click(R.id.icMode)
        lateinit var rows: RecyclerView
        waitFor("modes") {
            val dialog = page.childFragmentManager.findFragmentByTag("CHOOSE_MODE_DIALOG_FRAGMENT_TAG") as DialogFragment?
            dialog?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.also { rows = it }?.childCount ?: 0 > 0
        }
        (0 until rows.childCount).map(rows::getChildAt)
            .first { it.findViewById<TextView>(R.id.txtMode).text == page.getString(name) }
            .findViewById<View>(R.id.lnrMode).performClick()
        waitFor("modes closed") { page.childFragmentManager.findFragmentByTag("CHOOSE_MODE_DIALOG_FRAGMENT_TAG") == null }
    }

    /** Whether the page's view model holds the thermostat as off; a tap on the mode icon turns it on unless this is false. */
    private fun Fragment.off() = (this as WifiModeThermostatFragment).viewModel.isOff.value

    /** The mode the thermostat page shows, once the unit's state has been read back after a choice. */
    private fun Fragment.mode() = (this as WifiModeThermostatFragment).viewModel.nowMode.value?.mode

    /**
     * A thermostat page is ready once its degrees no longer read --, and the extra wait means each
     * test starts with the view model holding the unit as on.
     */
    private fun thermostat() = page<WifiModeThermostatFragment>(0) { it.findViewById<TextView>(R.id.txt_degrees).text != "--" }
        .also { page -> waitFor("power state") { page.off() == false } }

    private fun confirm(): AlertDialog {
        // Later calls return the same dialog while it is still the latest one shown.
        waitFor("dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun thermostatModesAndPowerReachTheUnit() {
        home()
        val page = thermostat()
        // with no local address all goes through the cloud relay: the page shows its controls, not the network error
        val netError = page.requireView().findViewById<View>(R.id.fragment_wifi_mode_thermostat_message_network)
        assertEquals(View.GONE, netError.visibility)
        pick(page, R.string.heat)
        // Both the unit's value and the mode the page reads back must match, so the whole round
        // trip is checked.
        waitFor("heat") { value("TH-1", "HvacMode") == "heat" && page.mode() == RemoteMode.HEAT }
        pick(page, R.string.auto)
        waitFor("auto sent as auto heat") { value("TH-1", "HvacMode") == "auto heat" && page.mode() == RemoteMode.AUTO_HEAT }
        pick(page, R.string.off)
        // Off reaches the unit as Operate 0, and the page must both show its off message and hold
        // isOff.
        waitFor("off") { num("TH-1", "Operate") == 0.0 && !page.on() && page.off() == true }
        // With the unit off, this tap turns it on rather than opening the mode dialog.
        page.click(R.id.icMode)
        waitFor("on") { num("TH-1", "Operate") == 1.0 && page.off() == false }
        assertEquals(View.GONE, netError.visibility)
    }

    @Test
    fun targetTemperatureStepsWithinTheModesRangeInFahrenheit() {
        // 28 is stored before the home opens and shows as 82 °F, since 28 × 9 / 5 + 32 = 82.4.
        put("TH-1", "TargetTemperature", 28)
        home { koin.get<PasswordManager>().saveWifiTypeIs(TemperatureFormat.FAHRENHEIT) }
        val page = thermostat()
        val degrees = page.requireView().findViewById<TextView>(R.id.txt_degrees)
        assertEquals("82", degrees.text.toString())
        assertEquals("°F", page.requireView().findViewById<TextView>(R.id.txt_unit).text.toString())
        // The first step shows 84, which is 29 °C (29 × 9 / 5 + 32 = 84.2). The second tap leaves
        // 84, and the unit receives 29.
        page.click(R.id.view_plus)
        assertEquals("84", degrees.text.toString())
        page.click(R.id.view_plus)
        assertEquals("84", degrees.text.toString())
        waitFor("29 sent") { num("TH-1", "TargetTemperature") == 29.0 }
    }

    @Test
    fun fanSpeedStepsFromTheFanDialog() {
        put("TH-1", "Fan", "L")
        home()
        val page = thermostat()
        // The page must have read Fan L and show the fan icon before the icon is tapped.
        waitFor("fan L read") { (page as WifiModeThermostatFragment).getTempMode()?.fan == "L" && page.requireView().findViewById<View>(R.id.icFan).visibility == View.VISIBLE }
        page.click(R.id.icFan)
        var dialog: DialogFragment? = null
        waitFor("fan dialog") {
            dialog = page.childFragmentManager.findFragmentByTag("FanWifiDialogFragment") as DialogFragment?
            dialog?.view != null
        }
        // One plus step in the dialog takes the unit's fan from L to H.
        dialog!!.click(R.id.icPlus)
        waitFor("H sent") { value("TH-1", "Fan") == "H" }
    }

    @Test
    fun aLouverPositionFromTheFanDialogReachesTheUnit() {
        put("TH-1", "LouverSettings", 4, ",\"LouverSettings\":{\"Value\":4}") // four directions
        home()
        val page = thermostat()
        // The fan dialog's louver controls depend on the view model having read four-direction
        // support.
        waitFor("louver support read") { (page as WifiModeThermostatFragment).viewModel.louverSettingsSupport().value == Constants.LouverSettings.DirectionFour }
        page.click(R.id.icFan)
        var dialog: DialogFragment? = null
        waitFor("fan dialog") {
            dialog = page.childFragmentManager.findFragmentByTag("FanWifiDialogFragment") as DialogFragment?
            dialog?.view != null
        }
        assertEquals(View.VISIBLE, dialog!!.requireView().findViewById<View>(R.id.louverContainer).visibility)
        dialog!!.click(R.id.icLockTop)
        // Idling between the two clicks lets the lock finish before a direction is chosen.
        shadowOf(Looper.getMainLooper()).idle()
        dialog!!.click(R.id.icDirectionVerticalToBottom)
        waitFor("position sent") {
            // The unit's AirHandler resources are read back and the raw JSON text is searched.
            adapter.execute("""{"Method":"GET","Endpoint":"api/devices/TH-1","Payload":{"Resources":[{"Type":"AirHandler"}]}}""").second
                .run { contains(""""Type":"AirHandlerPosition","Value":2""") && contains(""""Index":3}]""") } // F1 on the top louver
        }
    }

    @Test
    fun alarmsAndStatusIconsShowAndAStatusSignClears() {
        put("TH-1", "Alarm", 1, ",\"Indication\":1,\"Code\":\"E07\"")
        // With AirconIndicator 3 the first two status icons show and the third stays gone.
        put("TH-1", "AirconIndicator", 3)
        home()
        val page = thermostat()
        val views = listOf(R.id.icStatusError1, R.id.icStatusError2, R.id.icStatusError3).map { page.requireView().findViewById<View>(it) }
        waitFor("icons 1 and 2") { views.map { it.visibility } == listOf(View.VISIBLE, View.VISIBLE, View.GONE) }
        page.click(R.id.icStatusError)
        // The alarm icon's dialog must carry the alarm code E07.
        assertTrue(shadowOf(confirm()).message.toString().contains("E07"))
        confirm().dismiss()
        page.click(R.id.icStatusError1)
        // The negative button of the first status icon's dialog clears that sign: SpecialModes
        // becomes 4 and the icon hides.
        confirm().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor("cleared") { num("TH-1", "SpecialModes") == 4.0 && views[0].visibility == View.GONE }
    }

    @Test
    fun hexeTurnsOffAndOn() {
        home()
        // Chip 2 opens the Hexe page, which is ready once it shows 45.0.
        val page = page<WifiModeHexeFragment>(2) { it.findViewById<TextView>(R.id.txt_degrees).text == "45.0" }
        val power = page.let { (it as WifiModeHexeFragment).viewModel.mOff }
        waitFor("power state") { power.value == false }
        pick(page, R.string.off)
        waitFor("off") { num("HEXE-1", "Operate") == 0.0 && !page.on() && power.value == true }
        // As on the thermostat, a tap on the mode icon of an off page turns the unit back on.
        page.click(R.id.icMode)
        waitFor("on") { num("HEXE-1", "Operate") == 1.0 && page.on() }
    }

    @Test
    fun vrfTurnsOnSetsItsFanAndTurnsOff() {
        localHome()
        // This test runs with a local address, and the VRF page is ready once it shows the unit as
        // off.
        val page = page<WifiModeVRFFragment>(3) { it.findViewById<View>(R.id.fragment_wifi_mode_thermostat_message_off).visibility == View.VISIBLE }
        val opened = SystemClock.uptimeMillis()
        val level = page.requireView().findViewById<TemperatureFatView>(R.id.fragment_temperatute_vie).findViewById<ImageView>(R.id.view_fat_por)
        page.click(R.id.icMode)
        waitFor("on") { num("VRF-1", "Operate") == 1.0 && page.on() }
        // Turning on draws the fan level image for speed 2.
        assertEquals(R.drawable.ic_fan_3speed_2_white, shadowOf(level.drawable).createdFromResId)
        page.click(R.id.view_fat_add)
        waitFor("UI speed 3 sent as 4") { num("VRF-1", "HrvFanSpeed") == 4.0 }
        // the page's next poll (15 s after opening) redraws the level from the unit's Fan
        waitFor("poll") { SystemClock.uptimeMillis() > opened + 16000 }
        // After the poll the level image is the speed 3 one.
        assertEquals(R.drawable.ic_fan_3speed_3_white, shadowOf(level.drawable).createdFromResId)
        pick(page, R.string.off)
        waitFor("off") { num("VRF-1", "Operate") == 0.0 && !page.on() }
    }

    @Test
    fun hrvModeFanSpeedAndPowerReachTheUnit() {
        home()
        // The HRV page is ready once its fan view reads speed 2.
        val page = page<WifiModeHrvFragment>(1) { it.findViewById<HRVFatView>(R.id.fragment_hrv_vie).nowInt() == 2 }
        pick(page, R.string.ventilation_auto)
        waitFor("mode 3") { num("HRV-1", "HrvMode") == 3.0 }
        // One step down from UI speed 2 gives speed 1.
        page.click(R.id.view_fat_min)
        waitFor("UI speed 1 sent as 3") { num("HRV-1", "HrvFanSpeed") == 3.0 }
        pick(page, R.string.off)
        // HRV power is its own resource, HrvOperate, not Operate.
        waitFor("off") { num("HRV-1", "HrvOperate") == 0.0 && !page.on() }
        page.click(R.id.icMode)
        waitFor("on") { num("HRV-1", "HrvOperate") == 1.0 && page.on() }
    }

    @Test
    fun aNamedDoShowsItsStateAndSwitches() {
        home {
            // The DO device is given a local name before the home loads.
            koin.get<LocalOtherDeviceManager>().save(LocalOtherDevices("DO-1", adapter.deviceId, "Hall light", "Light", ""))
        }
        // The page is ready once the switch shows and is unchecked.
        val page = page<WifiModeDiDoFragment>(4) { it.findViewById<SwitchImageView>(R.id.fragment_wifi_mode_lamp_switch).run { visibility == View.VISIBLE && !mIsCheck } }
        page.click(R.id.fragment_wifi_mode_lamp_switch)
        waitFor("DO on") { num("DO-1", "DODeviceState") == 1.0 }
    }

    @Test
    fun aNewAdapterFirmwareIsNoticedAndOkStoresIt() {
        // A firmware version of 0.9.0 is stored for the adapter before start, so the home's dialog
        // reports 1.0.0.
        home { koin.get<PasswordManager>().saveOtaVersionDeviceId(adapter.deviceId, "0.9.0") }
        val dialog = confirm()
        assertEquals(home.getString(R.string.string_ota_version_info, "1.0.0"), shadowOf(dialog).message.toString())
        // The negative button stores 1.0.0 as the adapter's firmware version.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor("stored") { koin.get<PasswordManager>().getOtaVersionDeviceId(adapter.deviceId) == "1.0.0" }
    }

    @Test
    fun commandsFallBackToTheCloudWhenTheLocalApiIsDown() {
        localHome()
        val page = thermostat()
        cloud.mappings.clear() // the relay refuses: this command can only go over the local API
        pick(page, R.string.heat)
        waitFor("heat over the local API") { value("TH-1", "HvacMode") == "heat" }
        // The mapping is restored so the cloud can relay again once the local address is gone.
        cloud.mappings[adapter.deviceId] = mutableMapOf("uid" to Long.MAX_VALUE)
        adapter.stop()
        // a poll that fails on the local address drops it; a command sent meanwhile still takes the dropped address
        waitFor("local address dropped") { !Constants.isHaveIP() }
        pick(page, R.string.cool)
        // Cool still reaches the unit after the local address is dropped.
        waitFor("cool through the cloud") { value("TH-1", "HvacMode") == "cool" }
    }
}
