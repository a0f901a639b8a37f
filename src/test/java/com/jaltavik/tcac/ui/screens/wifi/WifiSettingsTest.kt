/*
 * Robolectric tests that drive EntryActivity through the Wi-Fi side's settings screens, against
 * the in-process `cloud` and `adapter` built for each test. Every test first calls startWifiHome,
 * which seeds cloud accounts, device mappings and owner, plus the app's PasswordManager and
 * BuildingDao through Koin, then launches the activity and waits for the Wi-Fi home to have device
 * pages. Steps are clicks followed by idling the main looper, and `at` blocks until navigation has
 * reached a screen and its fragment is resumed. Assertions then read back what the cloud, the
 * adapter or the Koin-held managers stored. `stop` tears all of it down after each test.
 */
package com.jaltavik.tcac.ui.screens.wifi

import com.jaltavik.tcac.AppRun
import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import com.jaltavik.tcac.bd.dao.BuildingDao
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.LocalOtherDeviceManager
import com.jaltavik.tcac.managers.PasswordManager
import by.melvono.blemodule.models.TemperatureFormat
import com.jaltavik.tcac.models.UserData
import com.jaltavik.tcac.models.local.BuildingItem
import com.jaltavik.tcac.ui.activities.EntryActivity
import com.jaltavik.tcac.utils.ZxingUtils
import com.shouzhong.scanner.CameraStandIn
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Wi-Fi drawer: invite a user, add a DI/DO, remove the adapter, settings, contact info. */
@RunWith(RobolectricTestRunner::class)
class WifiSettingsTest {

    /**
     * JUnit builds a new test object for every test method, so each test gets a fresh adapter and
     * a cloud that lists only that adapter.
     */
    private val adapter = AdapterStandIn()
    private val cloud = CloudStandIn(listOf(adapter))
    private lateinit var activity: EntryActivity
    private lateinit var nav: NavController
    /**
     * A getter, not a stored value, so each use looks up whichever Koin instance GlobalContext
     * holds at that moment rather than one captured when the test object was built.
     */
    private val koin get() = GlobalContext.get().koin

    /**
     * Runs after every test, including failed ones, so no camera frame, running cloud or adapter,
     * or app from this test carries into the next one.
     */
    @After
    fun stop() {
        CameraStandIn.clear()
        cloud.stop()
        adapter.stop()
        AppRun.end()
    }

    /**
     * Every wait in these tests goes through here with the same 20, so changing it changes the
     * limit for every step; `what` only names the condition.
     */
    private fun waitFor(what: String, check: () -> Boolean) = AppRun.waitFor(what, 20, check = check)

    /**
     * Matching the destination id alone is not enough: the check also needs the nav host's primary
     * fragment to be resumed, so its views exist before the next findViewById. The entry name
     * makes the description read like "destination homeFragmentWifi". The `!!` fails at once if
     * the activity has no fragment in fragmentContainer.
     */
    private fun at(dest: Int) = waitFor("destination ${activity.resources.getResourceEntryName(dest)}") {
        nav.currentDestination?.id == dest && activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
            .childFragmentManager.primaryNavigationFragment?.isResumed == true
    }

    /** A signed-up owner in Wi-Fi mode with [adapter] selected, on the Wi-Fi home with its devices loaded. */
    private fun startWifiHome() {
        // The utilcode helpers need the application registered before any of the activity's code
        // calls them.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication())
        cloud.start()
        // The adapter is started inside the map literal, so it is already running when the app is
        // launched.
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", mapOf(adapter to adapter.start()))
        // The same "uid" ties together the cloud account, the device mapping, the owner entry and
        // the user info set below; if one of them changes, the others must change with it.
        cloud.accounts["Tcac_u"] = CloudStandIn.Account("Tcac_u", "Tcac_u", "TCAC", "uid")
        cloud.mappings[adapter.deviceId] = mutableMapOf("uid" to Long.MAX_VALUE)
        cloud.owners[adapter.deviceId] = "uid"
        // Written before AppRun.start, so the launch already sees a signed-in user with first
        // launch done, and the test can then expect the Wi-Fi home screen.
        koin.get<PasswordManager>().apply {
            invalidateFirstLaunch()
            setUserInfo(UserData("Tcac_u", "Tcac_u", "TCAC", userId = "uid"))
            setUserModel(true)
        }
        // This is the only building the app holds, which is why removing this adapter later leaves
        // getBuildings() empty.
        koin.get<BuildingDao>().save(BuildingItem(adapter.deviceId, "", adapter.adapterName, "", true))
        activity = AppRun.start(EntryActivity::class.java)
        // The cast throws if fragmentContainer holds anything but a NavHostFragment.
        nav = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment).navController
        at(R.id.homeFragmentWifi)
        val pages = activity.findViewById<ViewPager2>(R.id.view_pager)
        // An adapter that is not yet set counts as zero pages, so the wait lasts until the devices
        // have actually been loaded into the pager.
        waitFor("device pages") { (pages.adapter?.itemCount ?: 0) > 0 }
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        // Idling runs everything the click posted to the main thread, such as navigation and
        // listeners, before the test's next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun clickRow(list: Int, i: Int) {
        val rv = activity.findViewById<RecyclerView>(list)
        // RecyclerView binds rows only on a layout pass after its data arrives, and until then
        // findViewHolderForAdapterPosition gives null.
        waitFor("row $i") { rv.findViewHolderForAdapterPosition(i) != null }
        rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Puts [text] as a QR code in the middle of the camera's frame, the scanner view's size. */
    private fun showQr(text: String) {
        val v = activity.findViewById<View>(R.id.scannerView)
        // Under Robolectric the scanner view may not be laid out and can report 0, so each side is
        // at least 300. Example: a 0×0 view gives w = h = 300 and a code 150 pixels wide.
        val w = maxOf(v.width, 300)
        val h = maxOf(v.height, 300)
        val s = minOf(w, h) / 2
        val px = IntArray(s * s)
        // The bitmap is exactly s×s, and its ARGB pixels are read row by row into px.
        ZxingUtils.createQRCodeBitmap(text, s, s, "UTF-8", "H", "1", Color.BLACK, Color.WHITE)!!.getPixels(px, 0, s, 0, 0, s, s)
        // One byte per pixel, every byte starting at -1, that is 0xFF, the brightest value, so
        // everything around the code reads as white.
        val y = ByteArray(w * h) { -1 }
        // The low byte of a black or white ARGB pixel equals its gray level. Pixel i goes to row
        // i/s plus the top margin and column i%s plus the left margin, which centres the code.
        // Example: w = h = 300 and s = 150 put i = 151 at row 76, column 76, index 22876.
        for (i in px.indices) y[(i / s + (h - s) / 2) * w + i % s + (w - s) / 2] = (px[i] and 0xff).toByte()
        // The frame goes to CameraStandIn, which `stop` clears after the test.
        CameraStandIn.show(y, w, h)
    }

    @Test
    fun inviteAGuestByScanningTheirRequestCode() {
        startWifiHome()
        // The guest account and its pending request "req1" must exist in the cloud before the code
        // naming "req1" is scanned.
        cloud.accounts["Tcac_g"] = CloudStandIn.Account("Tcac_g", "Tcac_g", "TCAC", "gid")
        cloud.guestRequests["req1"] = CloudStandIn.GuestRequest("gid", "TCAC", "ticket1")
        // Granted up front, so the scan screen finds camera permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        click(R.id.txtInviteNewUser)
        at(R.id.inviteNewScanFragment)
        showQr("req1")
        // Advances the main looper's clock by 300 ms, so work posted with a delay up to that
        // length runs before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        at(R.id.inviteNewUserFragment)
        val image = activity.findViewById<ImageView>(R.id.pair_scan_successful_img)
        waitFor("guest QR") { image.drawable != null }
        // Both `!!` fail here if the app never sent an answer to the request.
        val answer = cloud.guestRequests["req1"]!!.ownerResponse!!
        assertEquals(adapter.deviceId, answer["deviceId"].asString)
    }

    @Test
    fun addAndNameADoDevice() {
        startWifiHome()
        click(R.id.txtDevice)
        at(R.id.settingDeviceFragment)
        click(R.id.setting_device_txt_add)
        at(R.id.pairChooseFragment)
        click(R.id.pair_choose_other)
        at(R.id.pairOtherFragment)
        // Row 1 of the list is the one that leads to the DO selection screen checked next.
        clickRow(R.id.other_di_do_recycler, 1)
        at(R.id.pairOtherSelectDoFragment2)
        click(R.id.light)
        at(R.id.pairOtherRenameFragment)
        // The first try leaves the name blank and must only raise the blank-name toast.
        click(R.id.imgNext)
        waitFor("blank name toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.toast_device_null) }
        // The text goes into the InputView's inner edit field.
        activity.findViewById<com.jaltavik.tcac.ui.view.InputView>(R.id.wifi_adapter_name).edit.setText("Porch")
        click(R.id.imgNext)
        at(R.id.pairOtherSuccessAddFragment)
        // Both the name and the type are read back from the adapter's values for "DO-1". 2 is the
        // type the test expects after choosing light.
        assertEquals("Porch", adapter.value("DO-1", "DeviceName")!!.asString)
        assertEquals(2, adapter.value("DO-1", "DidoType")!!.asInt)
        // The name must also be kept in the app's local record of the device, not only on the
        // adapter.
        assertEquals("Porch", koin.get<LocalOtherDeviceManager>().check("DO-1")!!.saveName)
        click(R.id.next)
        at(R.id.homeFragmentWifi)
    }

    @Test
    fun removingTheLastAdapterGoesBackToBleMode() {
        startWifiHome()
        click(R.id.txtDevice)
        at(R.id.settingDeviceFragment)
        click(R.id.setting_device_txt_del)
        at(R.id.settingDelWifiAdapterDeviceFragment)
        clickRow(R.id.setting_del_wifi_adapter_device_recycler_view, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // In this dialog the deletion is confirmed with the negative button. The result is polled
        // rather than asserted, since removal need not be finished when the click returns.
        waitFor("adapter removed") { koin.get<BuildingManager>().getBuildings().isEmpty() }
        // Removal also has to drop the device's mapping in the cloud.
        assertFalse(cloud.mappings.containsKey(adapter.deviceId))
        // With no building left, the app must have left Wi-Fi mode.
        assertFalse(koin.get<PasswordManager>().isWiFiModel())
        // Only checks that the delete screen is gone, not which screen replaced it.
        waitFor("left the Wi-Fi side") { nav.currentDestination?.id != R.id.settingDelWifiAdapterDeviceFragment }
    }

    @Test
    fun fahrenheitAndTheAdaptersFirmwareInAdvancedSettings() {
        startWifiHome()
        click(R.id.txtAdvanced)
        at(R.id.advancedSettingWifiFragment)
        // "1.0.0" is the firmware version the test expects the adapter to report.
        waitFor("firmware") { activity.findViewById<TextView>(R.id.version).text.toString() == "1.0.0" }
        click(R.id.lnrTempFormat)
        // There is no looper idle after this click, so the label and the stored format checked
        // next must both be updated inside the click handler itself.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.lnrFahrenheit).performClick()
        assertEquals(activity.getString(R.string.fahrenheit), activity.findViewById<TextView>(R.id.txtTempFormat).text.toString())
        assertEquals(TemperatureFormat.FAHRENHEIT, koin.get<PasswordManager>().wifiTypeIs)
    }

    @Test
    fun keepTheDealersContactInfo() {
        startWifiHome()
        click(R.id.txtCustomerSupport)
        at(R.id.customerSupportFragment)
        click(R.id.txtUserInfo)
        at(R.id.wifiUserInfoFragment)
        // The same control both starts and ends editing; the second click at 197 is what saves the
        // name and phone.
        click(R.id.edit)
        activity.findViewById<EditText>(R.id.txtName).setText("Dealer Co")
        activity.findViewById<EditText>(R.id.txtPhone).setText("555-0100")
        click(R.id.edit)
        val saved = koin.get<PasswordManager>().getWifiDealerInfo()!!
        // Comparing the pair reports both fields in a single assertion failure.
        assertEquals("Dealer Co" to "555-0100", saved.name to saved.phone)
    }
}
