/*
 * Drives EntryActivity through BLE pairing under Robolectric. Setup points the app at
 * CloudStandIn, skips first launch, grants location and makes a bonded ThermostatPeer visible to
 * the LE scanner. Each test then calls start(), which must come after any test-specific change
 * such as a saved room or a disabled adapter. From there the test moves screen by screen with
 * tap(), which clicks a view and waits for the NavController to reach the expected destination.
 * Assertions read the navigation state, toasts, dialogs, RoomManager and the bytes the peer
 * received.
 */
package com.jaltavik.tcac.ui.screens.pair

import com.jaltavik.tcac.AppRun
import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ble.BLEAttributes
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.RoomManager
import com.jaltavik.tcac.models.local.RoomItem
import com.jaltavik.tcac.ui.activities.EntryActivity
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import org.junit.After
import standin.CloudStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import standin.ble.BlePeers
import standin.ble.ThermostatPeer

/** Pairing a thermostat over BLE from the empty-pairing screen, and the checks on the way. */
@RunWith(RobolectricTestRunner::class)
class PairThermostatTest {

    /**
     * The only unit the scanner reports; its address becomes the paired room's macAddress, and its
     * writes record what the app sent to it.
     */
    private val peer = ThermostatPeer()
    private val cloud = CloudStandIn(emptyList())
    private lateinit var activity: EntryActivity
    private lateinit var nav: NavController

    @Before
    fun pastFirstLaunchInBleMode() {
        cloud.start()
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", emptyMap())
        val koin = GlobalContext.get().koin
        // Clearing first launch and choosing the BLE model before any activity exists is what lets
        // start() expect the empty pairing screen.
        koin.get<PasswordManager>().invalidateFirstLaunch()
        koin.get<PasswordManager>().setUserModel(false)
        val app = RuntimeEnvironment.getApplication() as Application
        // BLE scanning on Android is tied to location permission and location being on, so both
        // are set up front and discovery is not held up by a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        BlePeers.register(peer)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        // The peer is marked bonded and queued as a scan result; without the scan result the
        // discovering list stays empty and selectFound() times out.
        shadowOf(adapter.getRemoteDevice(peer.address)).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(peer.scanResult())
    }

    @After
    fun stop() {
        cloud.stop()
        // Clearing the registry keeps this test's peer out of the next test's scanner.
        BlePeers.clear()
        AppRun.end()
    }

    private fun waitFor(what: String, check: () -> Boolean) = AppRun.waitFor(what, null, check = check)

    private fun start() {
        activity = AppRun.start(EntryActivity::class.java)
        nav = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment).navController
        waitFor("empty pairing screen") { nav.currentDestination?.id == R.id.pairThermostatEmptyFragment }
        // Idling after arrival runs the fragment's pending main-thread work before the test
        // touches its views.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(id: Int, destination: Int) {
        // A view can be missing for a moment after navigation, so the click waits for it instead
        // of failing on null.
        waitFor("view ${activity.resources.getResourceEntryName(id)}") { activity.findViewById<View>(id) != null }
        activity.findViewById<View>(id).performClick()
        waitFor("destination ${activity.resources.getResourceEntryName(destination)}") { nav.currentDestination?.id == destination }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun toDiscovering() {
        tap(R.id.fabAdd, R.id.pairChooseFragment)
        tap(R.id.pair_choose_ta, R.id.pairThermostatIntroFragment)
        tap(R.id.imgNext, R.id.pairThermostatDiscoveringFragment)
    }

    private fun list(): RecyclerView = activity.findViewById(R.id.address)

    private fun selectFound() {
        waitFor("found unit listed") { list().adapter?.itemCount == 1 }
        waitFor("row laid out") {
            // Robolectric does not lay the list out by itself, so each check measures and lays it
            // out at 1080 by 1920 until row 0 has a view holder to click.
            list().run { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            list().findViewHolderForAdapterPosition(0) != null
        }
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Next stays disabled until a row is picked; the first test checks the disabled state
        // before calling this.
        waitFor("Next enabled") { activity.findViewById<View>(R.id.imgNext).isEnabled }
    }

    private fun nameRoom(name: String) {
        activity.findViewById<EditText>(R.id.edtNameRoom).setText(name)
        activity.findViewById<View>(R.id.imgDone).performClick()
        // Idling lets the validation toast or the navigation happen before the caller asserts on
        // it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pairsTheFoundUnitNamesItsRoomAndHomeShowsIt() {
        start()
        toDiscovering()
        assertFalse(activity.findViewById<View>(R.id.imgNext).isEnabled)
        selectFound()
        tap(R.id.imgNext, R.id.pairThermostatPairedFragment)
        tap(R.id.imgNext, R.id.nameRoomFragment)
        nameRoom("Kitchen")
        waitFor("user info") { nav.currentDestination?.id == R.id.addUserInfoFragment && activity.findViewById<View>(R.id.edtPhone) != null }
        activity.findViewById<EditText>(R.id.edtName).setText("Ann")
        activity.findViewById<EditText>(R.id.edtPhone).setText("5550100")
        activity.findViewById<EditText>(R.id.edtAddress).setText("1 Main St")
        tap(R.id.imgDone, R.id.homeFragment)
        waitFor("title") { activity.findViewById<TextView>(R.id.txtTitle)?.text?.toString() == "Kitchen" }
        val room = GlobalContext.get().koin.get<RoomManager>().getSelectedRoom()!!
        // Comparing pairs checks the address and the name in one assertion, with both shown if it
        // fails.
        assertEquals(peer.address to "Kitchen", room.macAddress to room.name)
        // The user info typed on the last screen must also reach the unit as a USER_INFO write
        // whose bytes contain the name.
        waitFor("user info on the unit") { peer.writes.any { it.first == BLEAttributes.USER_INFO && String(it.second).contains("Ann") } }
    }

    @Test
    fun aBlankOrTakenRoomNameIsRefused() {
        // A room with another address already holds the name, so "Kitchen" counts as taken even
        // though this unit is new.
        GlobalContext.get().koin.get<RoomManager>().save(RoomItem("AA:BB:CC:DD:EE:FF", "Kitchen", false))
        start()
        toDiscovering()
        selectFound()
        tap(R.id.imgNext, R.id.pairThermostatPairedFragment)
        tap(R.id.imgNext, R.id.nameRoomFragment)
        // A name of only spaces gets the same toast as an empty one.
        nameRoom("  ")
        assertEquals(activity.getString(R.string.put_room_name), ShadowToast.getTextOfLatestToast())
        nameRoom("Kitchen")
        assertEquals(activity.getString(R.string.room_same_name_exit), ShadowToast.getTextOfLatestToast())
        // After both refusals the screen stays put and the store still holds just the room saved
        // at the start.
        assertEquals(R.id.nameRoomFragment, nav.currentDestination?.id)
        assertEquals(1, GlobalContext.get().koin.get<RoomManager>().getRooms().size)
    }

    @Test
    fun withBluetoothOffTheSearchAsksToTurnItOn() {
        // The adapter is switched off after setup but before start(), so the search begins with
        // Bluetooth off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        start()
        toDiscovering()
        waitFor("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(activity.getString(R.string.please_turn_on_bluetooth), message)
    }
}
