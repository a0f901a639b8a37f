/*
 * Checks the BLE home screen's mode switching and target temperature against a ThermostatPeer.
 * home() prepares the peer, CloudStandIn, Bluetooth and the selected room, then launches the app.
 * It returns the activity and its HomeFragment, which the helpers take as arguments rather than
 * fields. Results come from the peer's MODE and TEMPERATURE values and from the degrees shown on
 * screen.
 */
package com.jaltavik.tcac.ui.screens.home

import com.jaltavik.tcac.AppRun
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.dao.RoomDao
import com.jaltavik.tcac.ble.BLEAttributes
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.local.RoomItem
import com.jaltavik.tcac.ui.activities.EntryActivity
import com.jaltavik.tcac.ui.screens.home.modes.ModeCoolFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeHeatFragment
import com.jaltavik.tcac.ui.screens.home.modes.ModeOffFragment
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import org.junit.After
import standin.CloudStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ble.BlePeers
import standin.ble.ThermostatPeer

/** The BLE home screen against the unit's stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    /**
     * JUnit makes a new instance per test, so each test gets an untouched peer.
     */
    private val peer = ThermostatPeer()
    private val cloud = CloudStandIn(emptyList())

    @After
    fun stop() {
        cloud.stop()
        BlePeers.clear()
        AppRun.end()
    }

    private fun waitFor(what: String, check: () -> Boolean) = AppRun.waitFor(what, null, check = check)

    /** A returning BLE user whose selected room is the peer's unit; the program's start lands on home. */
    private fun home(): Pair<EntryActivity, Fragment> {
        cloud.start()
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", emptyMap())
        BlePeers.register(peer)
        val bt = BluetoothAdapter.getDefaultAdapter()
        shadowOf(bt).setEnabled(true)
        shadowOf(bt.getRemoteDevice(peer.address)).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(bt.bluetoothLeScanner).addScanResult(peer.scanResult())
        val koin = GlobalContext.get().koin
        koin.get<PasswordManager>().invalidateFirstLaunch()
        koin.get<RoomDao>().save(RoomItem(peer.address, "Living room", true))
        val activity = AppRun.start(EntryActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        waitFor("home") { host.navController.currentDestination?.id == R.id.homeFragment }
        // The HomeFragment is looked up only after the home destination is reached, so first()
        // finds it.
        return activity to host.childFragmentManager.fragments.first { it is HomeFragment }
    }

    private fun page(home: Fragment) = home.childFragmentManager.findFragmentByTag("ModeFragment")

    /**
     * The first byte of MODE read as a signed byte; for 0..127 this equals the unsigned value.
     */
    private fun mode() = peer.value(BLEAttributes.MODE)!![0].toInt()

    private fun pickMode(activity: EntryActivity, home: Fragment, name: Int) {
        activity.findViewById<View>(R.id.icMode).performClick()
        lateinit var rows: RecyclerView
        // The chooser is a DialogFragment of home, so its list is reached through it. The check
        // reads as (childCount ?: 0) > 0 because elvis binds tighter than >, and it keeps the list
        // in rows.
        waitFor("modes") {
            val dialog = home.childFragmentManager.findFragmentByTag("CHOOSE_MODE_DIALOG_FRAGMENT_TAG") as DialogFragment?
            dialog?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.also { rows = it }?.childCount ?: 0 > 0
        }
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txtMode).text == home.getString(name) }
            .findViewById<View>(R.id.lnrMode).performClick()
    }

    /**
     * The text as shown: half-degree steps read 24.0 and 24.5, while whole-degree steps read 30
     * with no decimal.
     */
    private fun degrees(activity: EntryActivity) = activity.findViewById<TextView>(R.id.txtDegrees).text.toString()

    @Test
    fun homeConnectsShowsTheModeAndTurnsTheUnitOffAndOn() {
        // Cool is the unit's starting page. Heat writes MODE 3, and Off writes 0 and shows the off
        // page. Tapping the mode icon there writes 1, which turns the unit back on.
        val (activity, home) = home()
        waitFor("cool page") { page(home) is ModeCoolFragment }
        assertEquals("Living room", activity.findViewById<TextView>(R.id.txtTitle).text.toString())
        pickMode(activity, home, R.string.heat)
        waitFor("heat sent") { mode() == 3 }
        waitFor("heat page") { page(home) is ModeHeatFragment }
        pickMode(activity, home, R.string.off)
        waitFor("off page") { mode() == 0 && page(home) is ModeOffFragment }
        activity.findViewById<View>(R.id.icMode).performClick()
        waitFor("on sent") { mode() == 1 }
    }

    @Test
    fun plusAndMinusStepTheTargetTemperatureOnTheUnit() {
        val (activity, home) = home()
        waitFor("24") { page(home) is ModeCoolFragment && degrees(activity) == "24.0" }
        // Plus updates the display at once, from 24.0 to 24.5, and the write follows. 24.5 reaches
        // the unit as 49, twice the degrees.
        activity.findViewById<View>(R.id.icDegreePlus).performClick()
        assertEquals("24.5", degrees(activity))
        waitFor("sent") { peer.value(BLEAttributes.TEMPERATURE)!![0].toInt() == 49 }
    }

    @Test
    fun wholeDegreeStepsStopAtTheUpperLimit() {
        // TEMPERATURE_INCREMENT 1 gives whole-degree steps, and TEMPERATURE 60 starts at 30
        // degrees, the upper limit. Plus leaves 30, while minus shows 29 and writes 58. The last
        // check proves no other temperature, such as 62 for 31, was ever written.
        peer.setValue(BLEAttributes.TEMPERATURE_INCREMENT, byteArrayOf(1))
        peer.setValue(BLEAttributes.TEMPERATURE, byteArrayOf(60))
        val (activity, home) = home()
        waitFor("30") { page(home) is ModeCoolFragment && degrees(activity) == "30" }
        activity.findViewById<View>(R.id.icDegreePlus).performClick()
        assertEquals("30", degrees(activity))
        activity.findViewById<View>(R.id.icDegreeMinus).performClick()
        assertEquals("29", degrees(activity))
        waitFor("sent") { peer.value(BLEAttributes.TEMPERATURE)!![0].toInt() == 58 }
        assertTrue(peer.writes.none { it.first == BLEAttributes.TEMPERATURE && it.second[0].toInt() != 58 })
    }
}
