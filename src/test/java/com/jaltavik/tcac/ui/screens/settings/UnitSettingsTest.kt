/*
 * Runs the connected unit's Advanced, Display, Equipment, Service and DN screens in EntryActivity
 * against a ThermostatPeer. Each choice is checked by the byte the peer ends up holding.
 * advanced() does all of the setup itself, so tests preset peer values or replies before calling
 * it. It launches a returning BLE user with a saved room for the peer, waits for the connection
 * and opens Advanced. From there go(), arrive() and pick() navigate and choose, each waiting until
 * the screen or popup is ready, and byte() reads what the peer stored.
 */
package com.jaltavik.tcac.ui.screens.settings

import com.jaltavik.tcac.AppRun
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import com.jaltavik.tcac.bd.dao.RoomDao
import com.jaltavik.tcac.ble.BLEAttributes
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.local.RoomItem
import com.jaltavik.tcac.ui.activities.EntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import java.time.Duration

/** The connected unit's settings, display, equipment and service screens against the unit's stand-in. */
@RunWith(RobolectricTestRunner::class)
class UnitSettingsTest {

    /**
     * Values and replies set on the peer before advanced() are what the screens read back on their
     * first query.
     */
    private val peer = ThermostatPeer()
    private val cloud = CloudStandIn(emptyList())
    private lateinit var activity: EntryActivity
    /**
     * The host is kept so arrive() can check both the navigation destination and the fragment
     * actually resumed in it.
     */
    private lateinit var host: NavHostFragment

    @After
    fun stop() {
        cloud.stop()
        BlePeers.clear()
        AppRun.end()
    }

    private fun waitFor(what: String, check: () -> Boolean) = AppRun.waitFor(what, null, check = check)

    /** A returning BLE user (an installer if asked) with the peer's room selected opens the drawer's Advanced. */
    private fun advanced(installer: Boolean = false) {
        cloud.start()
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", emptyMap())
        BlePeers.register(peer)
        val bt = BluetoothAdapter.getDefaultAdapter()
        shadowOf(bt).setEnabled(true)
        shadowOf(bt.getRemoteDevice(peer.address)).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(bt.bluetoothLeScanner).addScanResult(peer.scanResult())
        val koin = GlobalContext.get().koin
        koin.get<PasswordManager>().invalidateFirstLaunch()
        // Installer rights are switched on before launch, so the first screens already run with
        // them.
        if (installer) koin.get<PasswordManager>().activateAdvanceUser()
        // The room is saved straight through RoomDao before launch, so home opens on the peer's
        // room.
        koin.get<RoomDao>().save(RoomItem(peer.address, "Living room", true))
        activity = AppRun.start(EntryActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        arrive(R.id.homeFragment)
        // Advanced is opened only once the peer reports a connection, since its rows show values
        // read from the unit.
        waitFor("connected") { peer.connected }
        go(R.id.txtAdvanced, R.id.advancedSettingsInstallerFragment)
    }

    private fun at(destination: Int) = host.navController.currentDestination?.id == destination

    private fun go(view: Int, destination: Int) {
        view<View>(view).performClick()
        arrive(destination)
    }

    /**
     * The destination id alone changes before the new fragment is up, so this also waits until the
     * primary fragment is resumed and its class is the destination's className.
     */
    private fun arrive(destination: Int) =
        waitFor("destination") {
            val shown = host.childFragmentManager.primaryNavigationFragment
            at(destination) && shown?.isResumed == true &&
                shown.javaClass.name == (host.navController.currentDestination as FragmentNavigator.Destination).className
        }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Returns the first stored byte as a signed Int, so a stored 0xFF reads as -1; the !! fails if
     * nothing was ever preset or written for that characteristic.
     */
    private fun byte(uuid: java.util.UUID) = peer.value(uuid)!![0].toInt()

    /** Taps a row until its popup opens (the screen needs the unit's value first), then the option. */
    private fun pick(row: Int, option: Int) {
        // The popup in place before the tap is remembered so that only a different window that is
        // showing counts.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val before = app.latestPopupWindow
        // The row is clicked on every check, not once, because a tap before the unit's value
        // arrives opens nothing.
        waitFor("popup") { view<View>(row).performClick(); app.latestPopupWindow.let { it !== before && it.isShowing } }
        app.latestPopupWindow.contentView.findViewById<View>(option).performClick()
    }

    private fun indoor(installer: Boolean) {
        advanced(installer)
        go(R.id.txtEquipment, R.id.equipmentFragment)
        val list = view<RecyclerView>(R.id.customScenes)
        waitFor("units") { list.childCount == 2 }
        (0 until 2).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.txtIndoorAddress) != null }.performClick()
        arrive(R.id.indoorUnitFragment)
    }


    /** An installer on Advanced once the screen holds the unit (the test run needs it): the unit's Fahrenheit is shown. */
    private fun testRunReady() {
        // Fahrenheit is preset as 0, so seeing Fahrenheit on screen proves the unit has been read
        // before a test-run tap.
        peer.setValue(BLEAttributes.TEMPERATURE_FORMAT, byteArrayOf(0))
        advanced(installer = true)
        waitFor("unit read") { text(R.id.txtTempFormat) == activity.getString(R.string.fahrenheit) }
    }

    /**
     * The cast fails if the latest dialog is not an androidx AlertDialog.
     */
    private fun ok() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun temperatureFormatGoesToTheUnit() {
        advanced()
        pick(R.id.lnrTempFormat, R.id.lnrFahrenheit)
        // Picking Fahrenheit must write 0 to TEMPERATURE_FORMAT.
        waitFor("sent") { byte(BLEAttributes.TEMPERATURE_FORMAT) == 0 }
        assertEquals(activity.getString(R.string.fahrenheit), text(R.id.txtTempFormat))
    }

    @Test
    fun temperatureStepGoesToTheUnit() {
        advanced()
        pick(R.id.lnrUnit, R.id.lnrOneDegree)
        waitFor("sent") { byte(BLEAttributes.TEMPERATURE_INCREMENT) == 1 }
        assertEquals(activity.getString(R.string.one_degree), text(R.id.txtUnit))
    }

    @Test
    fun remoteRoleGoesToTheUnit() {
        advanced()
        // The role is first read as master, so the later slave state comes from this pick and not
        // from the unit.
        waitFor("master") { text(R.id.txtMasterSlave) == activity.getString(R.string.master) }
        pick(R.id.lnrMasterSlave, R.id.lnrSlave)
        // Slave is expected as 1 in REMOTE_MODE.
        waitFor("sent") { byte(BLEAttributes.REMOTE_MODE) == 1 && text(R.id.txtMasterSlave) == activity.getString(R.string.slave) }
    }

    @Test
    fun buzzerGoesToTheUnit() {
        advanced()
        pick(R.id.lnrBuzzer, R.id.lnrOff)
        waitFor("sent") { byte(BLEAttributes.BUZZER) == 0 && text(R.id.txtBuzzerState) == activity.getString(R.string.off) }
        // The test-run row is also expected hidden in this non-installer session.
        assertEquals(View.GONE, view<View>(R.id.lnrTestRun).visibility)
    }

    @Test
    fun smartDryDisplayShowsInSmartDryAndGoesToTheUnit() {
        // MODE is preset to 7 before launch; with it the dry display row must be shown at five
        // levels.
        peer.setValue(BLEAttributes.MODE, byteArrayOf(7))
        advanced()
        waitFor("5 levels") { view<View>(R.id.lnrDryDisplay).isShown && text(R.id.txtDryDisplay) == activity.getString(R.string.five_levels) }
        pick(R.id.lnrDryDisplay, R.id.lnr3Levels)
        // Three levels are expected as 1 in SUPPORTED_SMART_DRY.
        waitFor("sent") { byte(BLEAttributes.SUPPORTED_SMART_DRY) == 1 }
    }

    @Test
    fun installerStartsATestRunAndHomeShowsItsIcon() {
        testRunReady()
        view<View>(R.id.lnrTestRun).performClick()
        ok()
        // Confirming the test run returns to home, with the peer holding 1 in TEST_RUN.
        arrive(R.id.homeFragment)
        assertEquals(1, byte(BLEAttributes.TEST_RUN))
        waitFor("icon") { activity.findViewById<View>(R.id.icStatusTestRun)?.isShown == true }
    }

    @Test
    fun anotherTestRunReplyToastsFail() {
        // The peer answers a TEST_RUN write with 0; the app then toasts the literal text "Fail"
        // and stays on Advanced.
        peer.replies[BLEAttributes.TEST_RUN] = byteArrayOf(0)
        testRunReady()
        view<View>(R.id.lnrTestRun).performClick()
        ok()
        waitFor("fail") { ShadowToast.getTextOfLatestToast() == "Fail" }
        assertTrue(at(R.id.advancedSettingsInstallerFragment))
    }

    @Test
    fun displaySettingsGoToTheUnit() {
        advanced()
        go(R.id.txtDisplay, R.id.displayFragment)
        pick(R.id.lnrBrightness, R.id.lnrLow)
        // Low brightness is expected as 10 in LED_BRIGHTNESS.
        waitFor("low") { byte(BLEAttributes.LED_BRIGHTNESS) == 10 && text(R.id.txtBrightness) == activity.getString(R.string.low) }
        pick(R.id.lnrDisplayTimeout, R.id.lnrTenSec)
        // The timeout and the sleep display share LED_MODE: ten seconds writes 5, then always on
        // writes 8 over it, so each wait checks the latest write.
        waitFor("10 s") { byte(BLEAttributes.LED_MODE) == 5 && text(R.id.txtTimeOut) == activity.getString(R.string.ten_sec) }
        pick(R.id.lnrSleepLedDisplay, R.id.lnrAlwaysOn)
        waitFor("on") { byte(BLEAttributes.LED_MODE) == 8 && text(R.id.txtDisplayTimeOut) == activity.getString(R.string.always_on) }
    }

    @Test
    fun equipmentListsTheUnitsAndOpensTheirDetails() {
        indoor(false)
        assertEquals("Address: 01 - 01", text(R.id.txtAddress))
        assertEquals("Model: RAV-RM561KRTP", text(R.id.txtModel))
        assertEquals("Serial: 12345678", text(R.id.txtSerial))
        // The DN code row is hidden in this non-installer session.
        assertEquals(View.GONE, view<View>(R.id.txtDNCode).visibility)
        view<View>(R.id.icBack).performClick()
        arrive(R.id.equipmentFragment)
        val list = view<RecyclerView>(R.id.customScenes)
        waitFor("units") { list.childCount == 2 }
        (0 until 2).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.txtOutdoorAddress) != null }.performClick()
        arrive(R.id.outdoorUnitFragment)
        assertEquals("Address: U1", text(R.id.txtAddress))
    }

    @Test
    fun serviceHistoryShowsTheIndoorUnitsEvents() {
        // Three history bytes are preset; the test expects exactly one event row, labelled with
        // the indoor unit's address, and no empty view.
        peer.setValue(BLEAttributes.SERVICE_HISTORY, byteArrayOf(0, 0, 0x21))
        indoor(false)
        go(R.id.txtServiceHistory, R.id.serviceHistoryFragment)
        val events = view<RecyclerView>(R.id.events)
        waitFor("events") { events.childCount == 1 && !view<View>(R.id.emptyView).isShown }
        assertTrue(events.getChildAt(0).findViewById<TextView>(R.id.txtEvent).text.startsWith("Address: 01 - 01"))
    }

    @Test
    fun installerServiceMonitorWrapsTheItemAndReadsItsValue() {
        indoor(true)
        go(R.id.txtServiceMonitor, R.id.serviceMonitorFragment)
        // The item starts at 00; one reduce wraps to FF and Done writes it, which byte() reads as
        // -1, while the value field is left empty.
        waitFor("item 00") { text(R.id.txtCodeItem) == "00" && text(R.id.txtCodeValue) == "48" }
        view<View>(R.id.icItemReduce).performClick()
        waitFor("wraps to FF") { text(R.id.txtCodeItem) == "FF" }
        view<View>(R.id.imgDone).performClick()
        waitFor("NACK") { byte(BLEAttributes.SERVICE_MONITOR_ITEM) == -1 && text(R.id.txtCodeValue) == "" }
        // From FF two increases wrap through 00 to 01; Done writes 1 and the value read for it is
        // 24.
        view<View>(R.id.icItemIncrease).performClick()
        view<View>(R.id.icItemIncrease).performClick()
        waitFor("wraps to 01") { text(R.id.txtCodeItem) == "01" }
        view<View>(R.id.imgDone).performClick()
        waitFor("value") { byte(BLEAttributes.SERVICE_MONITOR_ITEM) == 1 && text(R.id.txtCodeValue) == "24" }
    }

    @Test
    fun installerEditsAndResetsDnCodesAndTheModeComesBack() {
        indoor(true)
        go(R.id.txtDNCode, R.id.dNCodeFragment)
        // Entering the DN screen shows address 0001 with value 3, and the peer's MODE must then
        // read 15.
        waitFor("DN 0001 = 3") { text(R.id.dnCodeAddress) == "0001" && text(R.id.dnCodeValue) == "3" && byte(BLEAttributes.MODE) == 15 }
        val value = view<EditText>(R.id.dnCodeValue)
        value.setText("40000")
        // 40000 is cut to 32767, the Short maximum, and 99999999999, beyond even Int's 2147483647,
        // is cut to the same value.
        waitFor("clamped") { value.text.toString() == "32767" }
        value.setText("99999999999") // past the int range too
        waitFor("clamped again") { value.text.toString() == "32767" }
        value.setText("-5")
        view<View>(R.id.imgDone).performClick()
        waitFor("updated") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.dn_value_updated) }
        // A negative value is accepted and stored as -5 for DN address 1.
        assertEquals(-5, peer.dnCodes[1])
        // A 9 s hold opens no dialog and a 10 s hold does, so the reset needs a press longer than
        // 9 s and no longer than 10 s.
        hold(9)
        assertNull(ShadowDialog.getLatestDialog())
        hold(10)
        ok()
        waitFor("reset") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.reset_done) }
        // Confirming the reset zeroes all three DN codes.
        assertEquals(listOf(0, 0, 0), peer.dnCodes.values.toList())
        // Two seconds of looper time pass before home is expected, and after that MODE goes back
        // to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        arrive(R.id.homeFragment)
        waitFor("mode back") { byte(BLEAttributes.MODE) == 2 }
    }

    @Test
    fun aTccLinkVersionOneUnitShowsUnAndTakesWideDnValuesAndAddresses() {
        peer.setValue(BLEAttributes.TCC_LINK_VERSION, ThermostatPeer.bytes(1))
        // With TCC link version 1 and these two DN value bytes preset, the value first reads Un
        // instead of a number.
        peer.setValue(BLEAttributes.DN_VALUE, ThermostatPeer.bytes(0x28, 0x80))
        indoor(true)
        go(R.id.txtDNCode, R.id.dNCodeFragment)
        waitFor("DN 0001 = Un") { text(R.id.dnCodeAddress) == "0001" && text(R.id.dnCodeValue) == "Un" }
        view<EditText>(R.id.dnCodeValue).setText("300")
        view<View>(R.id.imgDone).performClick()
        waitFor("updated") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.dn_value_updated) }
        // 300, wider than a single byte, is stored as 300 and shown back as "300".
        assertEquals(300 to "300", peer.dnCodes[1] to text(R.id.dnCodeValue))
        val shown = mutableListOf<String>()
        // Every text the address field shows while reducing is recorded, to prove none leaves the
        // four-digit form.
        view<EditText>(R.id.dnCodeAddress).doAfterTextChanged { shown += it.toString() }
        repeat(2) {
            view<View>(R.id.dnAddressReduce).performClick()
            // the screen reads the code back half a second after it writes the address
            val readBack = System.currentTimeMillis() + 1500
            waitFor("read back") { System.currentTimeMillis() > readBack }
        }
        // After two reductions from 0001 the address must read FFFE.
        assertEquals("FFFE", text(R.id.dnCodeAddress))
        assertTrue(shown.toString(), shown.all { it.length == 4 })
    }

    /** Holds the DN screen's address for some seconds. */
    private fun hold(seconds: Long) {
        val address = view<View>(R.id.txtAddress)
        // Both events share one down time; the up event takes the uptime after idling, so the view
        // sees one press lasting the whole idle.
        val t = SystemClock.uptimeMillis()
        address.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // Idling the main looper advances Robolectric's clock, so handlers posted for a long press
        // fire during the hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        address.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
    }
}
