/*
 * Runs the drawer and About screens of EntryActivity under Robolectric against a local cloud
 * server. It checks app updates, licences, the support page, the feedback mail, device-mode
 * switching and the network log. Each test starts the activity through AppRun, takes the
 * NavController of the fragmentContainer host, and moves by tapping views and waiting until the
 * right fragment is on screen. The server is started before every test and stopped after it, along
 * with the registered BLE peers and the app run, so tests share no server or peer state. Some
 * tests stop the server early to make a request fail.
 */
package com.jaltavik.tcac.ui

import com.jaltavik.tcac.AppRun
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import com.jaltavik.tcac.bd.dao.BuildingDao
import com.jaltavik.tcac.bd.dao.RoomDao
import com.jaltavik.tcac.ble.BLEAttributes
import com.jaltavik.tcac.logout.NetLogActivity
import com.jaltavik.tcac.logout.SpUtil
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.local.BuildingItem
import com.jaltavik.tcac.models.local.RoomItem
import com.jaltavik.tcac.ui.activities.EntryActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
import standin.CloudStandIn
import standin.ble.BlePeers
import standin.ble.ThermostatPeer

/** Common screens reached from the drawer and About. */
@RunWith(RobolectricTestRunner::class)
class CommonScreensTest {

    /**
     * It starts with an empty list. Tests set appVersion and apk on it to choose what the update
     * check and the download return.
     */
    private val cloud = CloudStandIn(emptyList())
    private lateinit var activity: EntryActivity
    private lateinit var nav: NavController

    @Before
    fun startCloud() {
        cloud.start()
        // This runs before any test starts the activity, so both addresses are in place before the
        // app's first request.
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", emptyMap())
    }

    @After
    fun stop() {
        BlePeers.clear()
        cloud.stop()
        AppRun.end()
    }

    private fun waitFor(what: String, check: () -> Boolean) = AppRun.waitFor(what, null, check = check)

    private fun start(at: Int) {
        activity = AppRun.start(EntryActivity::class.java)
        nav = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment).navController
        shown(at)
    }

    /** A returning BLE user without a room: the program's start lands on the empty screen with the drawer. */
    private fun startEmpty() {
        // invalidateFirstLaunch marks the user as past the first launch, so the start skips the
        // splash and the tour.
        GlobalContext.get().koin.get<PasswordManager>().invalidateFirstLaunch()
        start(R.id.pairThermostatEmptyFragment)
    }

    /**
     * The last child fragment of the nav host is the screen on top.
     */
    private fun screen(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment)
            .childFragmentManager.fragments.last()

    private fun <T : View> view(id: Int): T = screen().requireView().findViewById(id)

    /**
     * Both the destination and the top fragment's class must match, and that fragment's view must
     * exist. Checking the destination alone could let view() read the previous screen.
     */
    private fun shown(id: Int) = waitFor("screen $id") {
        (nav.currentDestination as? FragmentNavigator.Destination)?.takeIf { it.id == id }?.className == screen().javaClass.name
            && screen().view != null
    }

    /**
     * Clicks a view on the current screen and waits until the screen with id to is shown.
     */
    private fun tap(id: Int, to: Int) {
        view<View>(id).performClick()
        shown(to)
    }

    private fun updateDialog(fm: androidx.fragment.app.FragmentManager): DialogFragment? =
        fm.findFragmentByTag("UPDATE_APP_DIALOG_FRAGMENT_TAG") as DialogFragment?

    @Test
    fun aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        // 1.5.0 is newer than the installed 1.4.5, so the update dialog opens by itself right
        // after the start.
        cloud.appVersion = "1.5.0"
        cloud.apk = byteArrayOf(1, 2, 3, 4)
        startEmpty()
        waitFor("update dialog") { updateDialog(activity.supportFragmentManager)?.view != null }
        updateDialog(activity.supportFragmentManager)!!.requireView().findViewById<View>(R.id.btnUpdate).performClick()
        // The update button first asks for write storage permission. That request's code is reused
        // for both answers below.
        val ask = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.requestedPermissions.single())
        // A denial shows a rationale dialog whose positive button asks again, which shows up as a
        // new permission request.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val rationale = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.we_need_write_permission), rationale.findViewById<TextView>(android.R.id.message)!!.text)
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(ask, shadowOf(activity).lastRequestedPermission)
        // The grant is also set in the shadow, so a later permission check agrees with the result
        // delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        var install: Intent? = null
        // The download runs in the background, so started intents are drained until one with
        // ACTION_INSTALL_PACKAGE appears.
        waitFor("installer") {
            install = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_INSTALL_PACKAGE }
            install != null
        }
        // The installer gets a content URI from the app's file provider, and the saved app.apk
        // holds exactly the bytes the server sent.
        assertEquals("com.jaltavik.tcac.apis.installapkprovider", install!!.data!!.authority)
        assertArrayEquals(cloud.apk, File(Environment.getExternalStorageDirectory(), "app.apk").readBytes())
    }

    @Test
    fun aboutShowsTheVersionAndTheUpdateRowOnlyWhenNewerAndAFailedDownloadToasts() {
        // The network log is cleared so the count of update checks starts at zero.
        SpUtil.remove(SpUtil.SP_NET_LOG)
        startEmpty()
        tap(R.id.txtAboutApp, R.id.aboutAppFragment)
        assertEquals("1.4.5", view<TextView>(R.id.txtCurrentVersion).text.toString())
        // Two update checks are logged: one from the start and one from opening About.
        waitFor("both update checks") { SpUtil.getNetLogs().count { it.path.endsWith("checkUploading.txt") } == 2 }
        // The pause and the idle let both answers reach the screen before the row and the dialog
        // are checked.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // Equal versions, 1.4.5 against 1.4.5, hide the update row and open no dialog.
        assertEquals(View.GONE, view<View>(R.id.txtUpdate).visibility)
        assertNull(updateDialog(activity.supportFragmentManager))
        tap(R.id.icBack, R.id.pairThermostatEmptyFragment)
        // 1.4.6 is newer, so reopening About shows the row.
        cloud.appVersion = "1.4.6"
        tap(R.id.txtAboutApp, R.id.aboutAppFragment)
        waitFor("update row") { view<View>(R.id.txtUpdate).visibility == View.VISIBLE }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With the server stopped and permission already granted, the download starts at once and
        // fails.
        cloud.stop()
        view<View>(R.id.txtUpdate).performClick()
        // Opened from About, the dialog lives in the screen's child fragment manager, not in the
        // activity's.
        waitFor("update dialog") { updateDialog(screen().childFragmentManager)?.view != null }
        updateDialog(screen().childFragmentManager)!!.requireView().findViewById<View>(R.id.btnUpdate).performClick()
        waitFor("error toast") { ShadowToast.getTextOfLatestToast()?.startsWith("Download Updates Error: ") == true }
    }

    @Test
    fun aboutOpensTheLicencesOfTheLibraries() {
        startEmpty()
        tap(R.id.txtAboutApp, R.id.aboutAppFragment)
        tap(R.id.txtLicense, R.id.licenseFragment)
        // The licence screen's text lists each library together with its licence.
        assertTrue(view<TextView>(R.id.txtLicense).text.contains("kotlinx.coroutines - Apache License 2.0"))
    }

    @Test
    fun customerSupportOpensTheMakersServicePage() {
        startEmpty()
        tap(R.id.txtCustomerSupport, R.id.customerSupportFragment)
        tap(R.id.txtToshibaSupport, R.id.toshibaSupportFragment)
        val url = shadowOf(view<WebView>(R.id.supportWebView)).lastLoadedUrl
        // The support web view loads an https page whose path ends in /dongzhi/service, and the
        // URL doubles as the assertion message.
        assertTrue(url, url.startsWith("https://") && url.endsWith("/dongzhi/service"))
    }

    /**
     * Returns null when the click has not started an activity yet, so waitFor can retry. Otherwise
     * it unwraps the chooser's mail intent, checks the address and the body, and returns the
     * subject.
     */
    private fun mailSubject(): String? {
        view<View>(R.id.txtHelpAndFeedback).performClick()
        val chooser = shadowOf(activity).nextStartedActivity ?: return null
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT)!!.startsWith("Please describe"))
        return mail.getStringExtra(Intent.EXTRA_SUBJECT)
    }

    /**
     * The same day format the subject starts with, in the default locale.
     */
    private fun today() = SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(Date())

    @Test
    fun helpAndFeedbackMailsTheUnitsLastTwoCodesModelAndDealerPhone() {
        val peer = ThermostatPeer()
        // The subject's two codes come from the service history bytes. The phone comes from the
        // middle CRLF-separated line of the dealer text.
        peer.setValue(BLEAttributes.SERVICE_HISTORY, ThermostatPeer.bytes(0, 0, 0x45, 0, 0, 0x2C, 0, 0, 0x81))
        peer.setValue(BLEAttributes.DEALER_INFO, "Dealer\r\n+375 17 000\r\nMinsk".toByteArray())
        BlePeers.register(peer)
        val bt = BluetoothAdapter.getDefaultAdapter()
        shadowOf(bt).setEnabled(true)
        shadowOf(bt.getRemoteDevice(peer.address)).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(bt.bluetoothLeScanner).addScanResult(peer.scanResult())
        // A selected room with the peer's address makes the start land on home and connect to that
        // peer.
        GlobalContext.get().koin.get<RoomDao>().save(RoomItem(peer.address, "Living room", true))
        GlobalContext.get().koin.get<PasswordManager>().invalidateFirstLaunch()
        start(R.id.homeFragment)
        // The ModeFragment child appearing is taken as the sign of a live connection.
        waitFor("connected") { screen().childFragmentManager.findFragmentByTag("ModeFragment") != null }
        tap(R.id.txtAboutApp, R.id.aboutAppFragment)
        // The subject is the date, the last two service codes, the model and the dealer phone,
        // joined by " - ".
        val expected = "${today()} - E05, C12 - RAV-RM561KRTP - +375 17 000"
        var subject: String? = null
        // The unit's data may still be loading, so the mail is reopened until the subject matches.
        // The label shows the last subject seen.
        waitFor("subject $expected, last $subject") { mailSubject().also { subject = it } == expected }
    }

    @Test
    fun helpAndFeedbackWithoutAUnitMailsOnlyTheDate() {
        startEmpty()
        tap(R.id.txtAboutApp, R.id.aboutAppFragment)
        // With no unit, the subject is the date alone.
        assertEquals(today(), mailSubject())
    }

    @Test
    fun theDeviceSettingsSwitchModesOnlyWithASelectedAdapterOrRoom() {
        startEmpty()
        tap(R.id.txtDevice, R.id.settingDeviceFragment)
        tap(R.id.setting_device_txt_switch, R.id.switchDeviceFragment)
        // The Wi-Fi choice is offered, but with no adapter stored it only shows the toast naming
        // pair_add_wifi and leaves Wi-Fi mode off.
        assertEquals(View.VISIBLE, view<View>(R.id.switch_choose_wifi).visibility)
        view<View>(R.id.switch_choose_wifi).performClick()
        val toast = activity.getString(R.string.string_switch_device_toast, activity.getString(R.string.pair_add_wifi))
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == toast }
        val prefs = GlobalContext.get().koin.get<PasswordManager>()
        assertEquals(false, prefs.isWiFiModel())
        // Saving a selected adapter straight to the database is enough for the switch to open the
        // Wi-Fi home and turn Wi-Fi mode on.
        GlobalContext.get().koin.get<BuildingDao>().save(BuildingItem("WG-1", "", "Adapter", "", true))
        view<View>(R.id.switch_choose_wifi).performClick()
        shown(R.id.homeFragmentWifi)
        assertTrue(prefs.isWiFiModel())
        tap(R.id.txtDevice, R.id.settingDeviceFragment)
        tap(R.id.setting_device_txt_switch, R.id.switchDeviceFragment)
        // Switching back to the thermostat with no room shows the toast naming pair_add_one, and
        // Wi-Fi mode stays on.
        view<View>(R.id.switch_choose_ta).performClick()
        val noRoom = activity.getString(R.string.string_switch_device_toast, activity.getString(R.string.pair_add_one))
        waitFor("no room toast") { ShadowToast.getTextOfLatestToast() == noRoom }
        assertTrue(prefs.isWiFiModel())
    }

    @Test
    fun theNetworkLogListsTheRequestsNewestFirstExpandsOnTapAndCopiesOnLongPress() {
        // Utils gets the application before the splash and the log screen are used.
        Utils.init(RuntimeEnvironment.getApplication())
        SpUtil.remove(SpUtil.SP_NET_LOG)
        // A first launch starts on the splash, whose update check is the first request logged.
        start(R.id.splashFragment)
        waitFor("update check logged") { SpUtil.getNetLogs().isNotEmpty() }
        val agree = view<View>(R.id.btnAgree)
        // Agree is pressed with separate down and up touch events, in the same way the splash
        // tests drive it.
        agree.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        agree.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        waitFor("app tour") { nav.currentDestination?.id == R.id.appTourFragment }
        // go only asks for the log activity. Robolectric records the intent without opening it, so
        // the test checks where it resolves and starts it itself.
        NetLogActivity.go(activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(NetLogActivity::class.java.name, activity.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val log = AppRun.start(NetLogActivity::class.java, intent)
        val rows = log.findViewById<RecyclerView>(R.id.recycler_log)
        fun row(i: Int) = (rows.findViewHolderForAdapterPosition(i)!!.itemView as ViewGroup)
        fun text(i: Int, child: Int) = row(i).getChildAt(child) as TextView
        // Registration is the newest request, so it sits at row 0 and the update check at row 1.
        // Waiting for row 1's holder makes sure both rows are laid out.
        waitFor("rows") { rows.adapter?.itemCount == 2 && rows.findViewHolderForAdapterPosition(1) != null }
        assertEquals("/api/tenants/TCAC/users/Accounts", text(0, 1).text.toString())
        assertTrue(text(1, 1).text.endsWith("checkUploading.txt"))
        // Each row's third child holds the request details and starts hidden.
        assertEquals(View.GONE, text(0, 2).visibility)
        // A long press copies the row's request to the clipboard, recognised here by its path.
        row(1).performLongClick()
        val clip = (log.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        assertTrue(clip.toString(), clip.contains("checkUploading.txt"))
        row(0).performClick()
        waitFor("expanded") { text(0, 2).visibility == View.VISIBLE }
        // A tap expands row 0, whose details contain the registered user name's Tcac_ prefix.
        assertTrue(text(0, 2).text.contains("Tcac_"))
    }
}
