/*
 * Exercises the BLE home screen of EntryActivity through its views, with a ThermostatPeer as the
 * unit and a CloudStandIn serving the cloud calls. home() seeds the peer's attributes, sets up the
 * shadowed Bluetooth adapter, selects a room keyed by the peer's address and waits for
 * HomeFragment. After that, page(), view(), click() and dialog() drive the screen. Outcomes are
 * read from the peer: value() gives an attribute's current first byte, and sent() lists only the
 * app's writes in order. Several tests call settle() so that debounced work has time to send,
 * which is how "nothing was sent" can be asserted.
 */
package com.jaltavik.tcac.ui.screens.home

import com.jaltavik.tcac.AppRun
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.RemoteMode
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import com.jaltavik.tcac.bd.dao.CustomScenesDao
import com.jaltavik.tcac.bd.dao.RoomDao
import com.jaltavik.tcac.ble.BLEAttributes
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.local.CustomScene
import com.jaltavik.tcac.models.local.RoomItem
import com.jaltavik.tcac.ui.activities.EntryActivity
import com.jaltavik.tcac.ui.dialogs.ConnectionRejectedDialogFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeCoolFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeFanFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeHeatFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeRejectedFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeSmartDryFragment
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import standin.CloudStandIn
import standin.ble.BlePeers
import standin.ble.ThermostatPeer
import standin.ble.ThermostatPeer.Companion.bytes

/** The BLE home screen's controls, and its mode and temperature checks, against the unit's stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeControlsTest {

    /**
     * A fresh peer per test instance; its attributes and its writes log are what the assertions
     * read.
     */
    private val peer = ThermostatPeer()
    private val cloud = CloudStandIn(emptyList())
    private lateinit var activity: EntryActivity
    private lateinit var host: NavHostFragment
    private lateinit var home: Fragment

    /**
     * Stops the cloud, drops the registered peer so no later test can connect to it, then ends the
     * app run.
     */
    @After
    fun stop() {
        cloud.stop()
        BlePeers.clear()
        AppRun.end()
    }

    private fun waitFor(what: String, check: () -> Boolean) = AppRun.waitFor(what, null, check = check)

    /** Lets the debounces (1 s) run out. */
    private fun settle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        // Thread.sleep alone does not run tasks posted to Robolectric's paused main looper, so
        // each 20 ms round idles the looper as wall time passes.
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /** A returning BLE user whose selected room is the peer's unit (connect = false: the unit is out of reach). */
    private fun home(vararg values: Pair<UUID, ByteArray>, connect: Boolean = true) {
        // Values are set before the peer is registered, so they are already its state when the app
        // connects and reads it.
        values.forEach { (uuid, value) -> peer.setValue(uuid, value) }
        cloud.start()
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", emptyMap())
        if (connect) BlePeers.register(peer)
        val bt = BluetoothAdapter.getDefaultAdapter()
        shadowOf(bt).setEnabled(true)
        shadowOf(bt.getRemoteDevice(peer.address)).setBondState(BluetoothDevice.BOND_BONDED)
        // The scan result is added even when connect is false; only the registration with BlePeers
        // is left out.
        shadowOf(bt.bluetoothLeScanner).addScanResult(peer.scanResult())
        val koin = GlobalContext.get().koin
        koin.get<PasswordManager>().invalidateFirstLaunch()
        // The room is keyed by the peer's address, which ties the home screen to this unit.
        koin.get<RoomDao>().save(RoomItem(peer.address, "Living room", true))
        activity = AppRun.start(EntryActivity::class.java)
        // Runs the activity's start-up posts so the NavHostFragment exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        waitFor("home") { host.navController.currentDestination?.id == R.id.homeFragment }
        // Kept for page() and dialog(), which search this fragment's child manager.
        home = host.childFragmentManager.fragments.first { it is HomeFragment }
    }

    /**
     * The current mode page, found by tag; null until one is shown.
     */
    private fun page() = home.childFragmentManager.findFragmentByTag("ModeFragment")

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun click(id: Int) {
        view<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The first byte masked with 0xFF, so a byte above 0x7F reads as 128 to 255, not as a negative
     * number; it reflects writes from both the app and the peer.
     */
    private fun value(uuid: UUID) = peer.value(uuid)!![0].toInt() and 0xFF

    /**
     * Only the app's writes to uuid, in order, first byte each; this separates "sent" from
     * "already held", as value() can match with no write.
     */
    private fun sent(uuid: UUID) = peer.writes.filter { it.first == uuid }.map { it.second[0].toInt() and 0xFF }

    /** A dialog of the home screen, once its view is up. */
    private fun dialog(tag: String): View {
        var found: View? = null
        // Polls until the dialog is added and its view is created; found keeps the view from the
        // last check.
        waitFor(tag) { found = (home.childFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view; found != null }
        return found!!
    }

    /**
     * Waits until at least count rows are attached before the list is handed back.
     */
    private fun rows(id: Int, count: Int = 1): RecyclerView =
        view<RecyclerView>(id).also { list -> waitFor("rows") { list.childCount >= count } }

    @Test
    fun notConnectedShowsTheRejectedPageAndItsNotice() {
        home(connect = false)
        waitFor("rejected page") { page() is ModeRejectedFragment }
        click(R.id.txtThermostatDisconnected)
        waitFor("notice") { page()!!.childFragmentManager.fragments.any { it is ConnectionRejectedDialogFragment } }
        // No write of any kind may reach the unit while disconnected.
        assertTrue(peer.writes.isEmpty())
    }

    @Test
    fun centralControlLockGreysTheModesAndSendsNone() {
        // Seeds CENTRAL_CONTROL_LOCK_MODE with 0x02; the test expects the lock icon and a mode
        // list that still opens.
        home(BLEAttributes.CENTRAL_CONTROL_LOCK_MODE to bytes(0x02))
        waitFor("cool page") { page() is ModeCoolFragment }
        assertEquals(View.VISIBLE, view<View>(R.id.icStatusCentralLock).visibility)
        click(R.id.icMode)
        val list = dialog("CHOOSE_MODE_DIALOG_FRAGMENT_TAG").findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("modes") { list.childCount > 0 }
        // the unit offers all three regular-dry levels: one Dry entry
        assertEquals(listOf(R.string.off, R.string.cool, R.string.heat, R.string.dry, R.string.smart_dry, R.string.fan).map { home.getString(it) },
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txtMode).text.toString() })
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txtMode).text == home.getString(R.string.heat) }
            .findViewById<View>(R.id.lnrMode).performClick()
        // After the debounce has passed, MODE still holds 2, the cool value the page showed, and
        // the app sent no MODE write at all.
        settle()
        assertEquals(2, value(BLEAttributes.MODE))
        assertTrue(sent(BLEAttributes.MODE).isEmpty())
    }

    @Test
    fun longPressOnMinusInHeatSetsFrostProtection() {
        // MODE 3 is the heat value, as the write asserted in BleModuleTest shows.
        home(BLEAttributes.MODE to bytes(3))
        waitFor("heat page") { page() is ModeHeatFragment }
        view<View>(R.id.icDegreeMinus).performLongClick()
        // A long press on minus must send 16 as TEMPERATURE.
        waitFor("frost protection sent") { value(BLEAttributes.TEMPERATURE) == 16 }
    }

    @Test
    fun fanPageStepsTheSpeedButMinusNeverReachesAuto() {
        // MODE 13 puts up the fan page; the speed starts at 1.
        home(BLEAttributes.MODE to bytes(13), BLEAttributes.FAN_SPEED to bytes(1))
        waitFor("fan page") { page() is ModeFanFragment }
        click(R.id.icPlus)
        waitFor("LP sent") { value(BLEAttributes.FAN_SPEED) == 2 }
        click(R.id.icMinus)
        waitFor("L sent") { value(BLEAttributes.FAN_SPEED) == 1 }
        click(R.id.icMinus)
        // Lets any debounced write from the third press go out; the list [2, 1] proves the press
        // at 1 sent nothing.
        settle()
        assertEquals(listOf(2, 1), sent(BLEAttributes.FAN_SPEED))
    }

    @Test
    fun fanDialogOutsideFanModeStepsOnlyOnceAutoIsSwitchedOff() {
        home()
        waitFor("cool page") { page() is ModeCoolFragment }
        click(R.id.icFan)
        val fan = dialog("TAG_FAN_DIALOG")
        val auto = fan.findViewById<CompoundButton>(R.id.switchSpeedOsc)
        // Outside fan mode the dialog shows the auto switch checked.
        waitFor("auto shown") { auto.visibility == View.VISIBLE && auto.isChecked }
        fan.findViewById<View>(R.id.icPlus).performClick()
        settle()
        // While auto is on, plus sends no speed.
        assertTrue(sent(BLEAttributes.FAN_SPEED).isEmpty())
        auto.performClick()
        // Switching auto off sends speed 1 before any step; plus then steps on to 2.
        waitFor("L sent") { value(BLEAttributes.FAN_SPEED) == 1 }
        fan.findViewById<View>(R.id.icPlus).performClick()
        waitFor("LP sent") { value(BLEAttributes.FAN_SPEED) == 2 }
    }

    @Test
    fun smartDryStepsTheHumidityAndStopsAtTheEnds() {
        home(BLEAttributes.MODE to bytes(RemoteMode.SMART_DRY_55.value))
        waitFor("smart dry page") { page() is ModeSmartDryFragment }
        click(R.id.icPlus)
        // From 55, plus sends 60.
        waitFor("60 sent") { value(BLEAttributes.MODE) == RemoteMode.SMART_DRY_60.value }
        click(R.id.icPlus)
        settle()
        // A second plus at 60 sends nothing, so 60 is the top; the single write in sent() confirms
        // it.
        assertEquals(listOf(RemoteMode.SMART_DRY_60.value), sent(BLEAttributes.MODE))
    }

    @Test
    fun threeLevelSmartDrySkipsTheHalfSteps() {
        // SUPPORTED_SMART_DRY set to 1 selects the three-level unit of the test's name.
        home(BLEAttributes.MODE to bytes(RemoteMode.SMART_DRY_40.value), BLEAttributes.SUPPORTED_SMART_DRY to bytes(1))
        waitFor("smart dry page") { page() is ModeSmartDryFragment }
        click(R.id.icMinus)
        click(R.id.icPlus)
        waitFor("50 sent") { value(BLEAttributes.MODE) == RemoteMode.SMART_DRY_50.value }
        // Minus at 40 sent nothing, and plus went straight to 50, so exactly one write is logged.
        assertEquals(listOf(RemoteMode.SMART_DRY_50.value), sent(BLEAttributes.MODE))
    }

    @Test
    fun fanDialogStepsSwingsAndLocksTheLouvers() {
        home()
        waitFor("cool page") { page() is ModeCoolFragment }
        click(R.id.icFan)
        val fan = dialog("TAG_FAN_DIALOG")
        fan.findViewById<View>(R.id.icDirectionVerticalToBottom).performClick()
        // Tapping towards the bottom sends vertical step 2; turning the vertical swing on then
        // sends 0.
        waitFor("step 2 sent") { value(BLEAttributes.VERTICAL_LOUVER_STEP) == 2 }
        fan.findViewById<View>(R.id.switchVerticalOsc).performClick()
        waitFor("swing sent") { value(BLEAttributes.VERTICAL_LOUVER_STEP) == 0 }
        fan.findViewById<View>(R.id.icLockTop).performClick()
        // Locking to the top sends LOUVER_POSITION 3, and the inactive overlay stays hidden.
        waitFor("top sent") { value(BLEAttributes.LOUVER_POSITION) == 3 }
        assertEquals(View.GONE, fan.findViewById<View>(R.id.viewLouverInactive).visibility)
    }

    @Test
    fun louverLockDisablesTheLouverControls() {
        home(BLEAttributes.LOUVER_LOCK to bytes(1))
        waitFor("cool page") { page() is ModeCoolFragment }
        click(R.id.icFan)
        val fan = dialog("TAG_FAN_DIALOG")
        // When the unit reports LOUVER_LOCK 1, the dialog covers the louver controls with the
        // inactive overlay.
        waitFor("louver inactive") { fan.findViewById<View>(R.id.viewLouverInactive).visibility == View.VISIBLE }
    }

    /**
     * Reads the attribute as a little-endian 32-bit int; ByteBuffer throws
     * BufferUnderflowException if fewer than 4 bytes are held.
     */
    private fun minutes(uuid: UUID) = ByteBuffer.wrap(peer.value(uuid)!!).order(ByteOrder.LITTLE_ENDIAN).int

    @Test
    fun autoOnTimerForAPastTimeMeansTomorrowAndSwitchingOffClearsIt() {
        home()
        waitFor("cool page") { page() is ModeCoolFragment }
        click(R.id.icTimerOnOff)
        val timer = dialog("TIMER_AUTO_ON_OFF_DIALOG_TAG")
        val switch = timer.findViewById<CompoundButton>(R.id.switchAutoOn)
        switch.performClick()
        // Calendar handles the wrap, so two minutes before 00:01 gives 23:59 of the previous day.
        val past = Calendar.getInstance().apply { add(Calendar.MINUTE, -2) }
        timer.findViewById<TimePicker>(R.id.timePickerAutoOn).apply {
            hour = past.get(Calendar.HOUR_OF_DAY); minute = past.get(Calendar.MINUTE)
        }
        timer.findViewById<View>(R.id.imgTimeOnDone).performClick()
        // Waits for a non-zero value, since 0 is what the cleared timer holds (checked below).
        waitFor("on timer sent") { minutes(BLEAttributes.TIMER_ON_OFF_1) != 0 }
        // The range 1380..1440 fits a delay just under a day: a time 2 minutes back gives about
        // 1438.
        assertTrue(minutes(BLEAttributes.TIMER_ON_OFF_1) in 23 * 60..24 * 60)
        switch.performClick()
        waitFor("timer cleared") { minutes(BLEAttributes.TIMER_ON_OFF_1) == 0 }
        // Only the first timer slot is written; TIMER_ON_OFF_2 is never touched.
        assertTrue(peer.writes.none { it.first == BLEAttributes.TIMER_ON_OFF_2 })
    }

    @Test
    fun unitNotificationsShowStatusIconsAndTheRepairDialog() {
        home()
        waitFor("cool page") { page() is ModeCoolFragment }
        // Lets the screen's subscriptions settle before the peer starts changing values.
        settle(500)
        // The four REPAIR_CODE bytes are what the dialog text asserted below is built from.
        peer.setValue(BLEAttributes.REPAIR_CODE, bytes(0x41, 0x00, 0x45, 0x00))
        peer.setValue(BLEAttributes.REPAIR_INDICATION, bytes(1))
        peer.setValue(BLEAttributes.CHILD_LOCK, bytes(1))
        waitFor("icons") { listOf(R.id.icStatusError, R.id.icStatusChildLock).all { view<View>(it).visibility == View.VISIBLE } }
        click(R.id.icStatusError)
        val error = dialog("STATUS_ERROR_DIALOG_TAG")
        // The title and message must read exactly these strings for the code seeded above.
        assertEquals("Address: 02 - 02", error.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertEquals("Code: E05", error.findViewById<TextView>(R.id.txtMessage).text.toString())
    }

    /**
     * Waits for the given mode page before opening quick modes, because the button belongs to the
     * home screen that shows that page.
     */
    private fun quickModes(mode: Class<*> = ModeCoolFragment::class.java) {
        waitFor("mode page") { mode.isInstance(page()) }
        click(R.id.icQuickModes)
        waitFor("quick modes") { host.navController.currentDestination?.id == R.id.quickModesFragment }
    }

    @Test
    fun quickModesSwitchBetweenHighPowerAndSleep() {
        home()
        quickModes()
        click(R.id.lnrHighPowerMode)
        waitFor("high power sent") { value(BLEAttributes.QUICK_MODE) == 1 }
        settle(500)
        click(R.id.lnrSleepMode)
        waitFor("sleep sent") { value(BLEAttributes.QUICK_MODE) == 2 }
        assertFalse(view<CompoundButton>(R.id.switchHighPowerMode).isChecked)
        // Choosing sleep turns high power off on screen, and exactly two writes, 1 then 2, are
        // sent.
        assertEquals(listOf(1, 2), sent(BLEAttributes.QUICK_MODE))
        // the unit itself goes back to high power: the screen follows and sends nothing back
        settle(500)
        peer.setValue(BLEAttributes.QUICK_MODE, bytes(1))
        waitFor("high power shown") { view<CompoundButton>(R.id.switchHighPowerMode).isChecked }
        // After the debounce window the unit still holds 1, and sent() is unchanged, so the screen
        // did not echo the change back.
        settle(500)
        assertEquals(1, value(BLEAttributes.QUICK_MODE))
        assertEquals(listOf(1, 2), sent(BLEAttributes.QUICK_MODE))
    }

    @Test
    fun childLockSwitchLocksTheUnitAndFanModeHidesTheQuickModes() {
        home(BLEAttributes.MODE to bytes(13))
        quickModes(ModeFanFragment::class.java)
        // In fan mode (MODE 13) the high-power and sleep rows are gone.
        waitFor("rows hidden") { listOf(R.id.lnrHighPowerMode, R.id.lnrSleepMode).all { view<View>(it).visibility == View.GONE } }
        click(R.id.lnrChildLock)
        // The child lock row sends CHILD_LOCK 1.
        waitFor("lock sent") { value(BLEAttributes.CHILD_LOCK) == 1 }
    }

    private fun customScenes() {
        quickModes()
        click(R.id.txtCustomScenes)
        waitFor("custom scenes") { host.navController.currentDestination?.id == R.id.customScenesFragment }
    }

    private fun addScene(name: String) {
        click(R.id.fabAdd)
        waitFor("add scene") { host.navController.currentDestination?.id == R.id.addCustomSceneFragment }
        view<EditText>(R.id.edtAddCustomScene).setText(name)
        // Lets the text-change handling run before Done is pressed.
        settle(800)
        click(R.id.imgDone)
    }

    @Test
    fun customSceneIsSavedFromTheUnitAndAppliedBackToIt() {
        home()
        customScenes()
        addScene("Evening")
        waitFor("back to list") { host.navController.currentDestination?.id == R.id.customScenesFragment }
        addScene("Evening")
        // Saving a second scene under a name already used for this unit is refused with this
        // toast.
        assertEquals(home.getString(R.string.custom_scene_same_name), ShadowToast.getTextOfLatestToast())
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("list") { host.navController.currentDestination?.id == R.id.customScenesFragment }
        // The unit moves away from the saved state, so applying the scene must write every field
        // back.
        peer.setValue(BLEAttributes.MODE, bytes(3))
        peer.setValue(BLEAttributes.TEMPERATURE, bytes(40))
        peer.setValue(BLEAttributes.FAN_SPEED, bytes(3))
        settle(500)
        rows(R.id.customScenes).getChildAt(0).performClick()
        waitFor("scene applied") {
            // The expected values are the ones the peer held when the scene was saved from it.
            value(BLEAttributes.MODE) == 2 && value(BLEAttributes.TEMPERATURE) == 48 && value(BLEAttributes.FAN_SPEED) == 0
        }
    }

    @Test
    fun customSceneIsRenamedUnlessTheNameIsTakenThenDeleted() {
        // Scenes are written to the DAO before home(), so the list opens with two rows for this
        // address.
        val dao = GlobalContext.get().koin.get<CustomScenesDao>()
        listOf("Evening", "Night").forEach {
            dao.addCustomScene(CustomScene(null, it, RemoteMode.COOL, 24f, FanSpeed.AUTO, false, peer.address))
        }
        home()
        customScenes()
        fun menu(action: Int) {
            // Opens the menu of row 1 and taps the chosen action in the most recent popup window.
            rows(R.id.customScenes, 2).getChildAt(1).findViewById<View>(R.id.icMenu).performClick()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(action).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        menu(R.id.txtRename)
        waitFor("rename") { host.navController.currentDestination?.id == R.id.renameCustomSceneFragment }
        // Both names are refused, including the row's own current name.
        for (taken in listOf("Evening", "Night")) {
            view<EditText>(R.id.edtAddCustomScene).setText(taken)
            click(R.id.imgDone)
            assertEquals(home.getString(R.string.custom_scene_same_name), ShadowToast.getTextOfLatestToast())
            // Clears the toast, so the next round's check fails if no new toast appears.
            ShadowToast.reset()
        }
        view<EditText>(R.id.edtAddCustomScene).setText("Late")
        click(R.id.imgDone)
        waitFor("renamed") { host.navController.currentDestination?.id == R.id.customScenesFragment }
        // The rename keeps the order: the first scene, then the renamed one.
        assertEquals(listOf("Evening", "Late"), dao.getScenesByMacAddress(peer.address).map { it!!.name })
        menu(R.id.txtDelete)
        // The confirm dialog is a child of CustomScenesFragment, not of the home fragment.
        val confirm = host.childFragmentManager.fragments.first { it is com.jaltavik.tcac.ui.screens.home.customscene.CustomScenesFragment }
            .childFragmentManager.findFragmentByTag("CONFIRM_DELETE_CUSTOM_SCENE_DIALOG_TAG") as DialogFragment
        waitFor("confirm") { confirm.view != null }
        confirm.requireView().findViewById<View>(R.id.btnDelete).performClick()
        // Only the deleted row's scene leaves the DAO.
        waitFor("deleted") { dao.getScenesByMacAddress(peer.address).map { it!!.name } == listOf("Evening") }
    }
}
