/*
 * Walks the app's BLE room flows on Robolectric: pairing a discovered ThermostatPeer, switching
 * between saved rooms, renaming and deleting rooms, and showing owner and dealer info read from
 * the unit. bleUser() runs before every test and prepares the cloud, user state, location
 * permissions, GPS and Bluetooth. Each test then advertises peers, saves rooms and launches the
 * app through start() or one of the to... helpers. at() waits until both the nav destination and
 * its fragment's view are ready, and v() then reads views from that fragment. stop() tears
 * everything down afterwards.
 */
package com.jaltavik.tcac.ui.screens.pair

import com.jaltavik.tcac.AppRun
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.RemoteMode
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import com.jaltavik.tcac.bd.dao.CustomScenesDao
import com.jaltavik.tcac.ble.BLEAttributes
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.RoomManager
import com.jaltavik.tcac.models.local.CustomScene
import com.jaltavik.tcac.models.local.RoomItem
import com.jaltavik.tcac.ui.activities.EntryActivity
import org.junit.After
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
import standin.CloudStandIn
import standin.ble.BlePeers
import standin.ble.ThermostatPeer

/** BLE rooms: the installer's dealer info, switching, renaming, deleting, owner and dealer info. */
@RunWith(RobolectricTestRunner::class)
class PairRoomsTest {

    private val peer = ThermostatPeer()
    /**
     * A second unit with its own address, for tests that need two.
     */
    private val other = ThermostatPeer("66:77:88:99:AA:BB")
    private val cloud = CloudStandIn(emptyList())
    /**
     * These getters look up the Koin context and the default adapter again on every use instead of
     * keeping what existed at construction.
     */
    private val koin get() = GlobalContext.get().koin
    private val bt get() = BluetoothAdapter.getDefaultAdapter()
    private lateinit var activity: EntryActivity
    private lateinit var host: NavHostFragment
    private lateinit var nav: NavController

    @Before
    fun bleUser() {
        cloud.start()
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", emptyMap())
        // invalidateFirstLaunch and setUserModel(false) are applied before any activity starts, as
        // are the permission, GPS and Bluetooth settings below.
        koin.get<PasswordManager>().run { invalidateFirstLaunch(); setUserModel(false) }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(bt).setEnabled(true)
    }

    @After
    fun stop() {
        cloud.stop()
        BlePeers.clear()
        AppRun.end()
    }

    private fun waitFor(what: String, check: () -> Boolean) = AppRun.waitFor(what, null, check = check)

    /**
     * Registers each peer so it can connect, marks it bonded and adds it to the scanner's results.
     */
    private fun advertise(vararg peers: ThermostatPeer) = peers.forEach {
        BlePeers.register(it)
        shadowOf(bt.getRemoteDevice(it.address)).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(bt.bluetoothLeScanner).addScanResult(it.scanResult())
    }

    /**
     * Saves the rooms through RoomManager; the room created with true is the selected one.
     */
    private fun rooms(vararg rooms: RoomItem) = rooms.forEach { koin.get<RoomManager>().save(it) }

    /**
     * Launches the app, keeps its nav host and controller in the fields, and waits to land on
     * destination.
     */
    private fun start(destination: Int) {
        activity = AppRun.start(EntryActivity::class.java)
        host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        nav = host.navController
        at(destination)
    }

    /**
     * The NavController can switch destination before its fragment's view exists. So the check
     * also needs the primary navigation fragment to have a view and to be the class the
     * destination names. The resource entry name labels the wait.
     */
    private fun at(destination: Int) = waitFor(activity.resources.getResourceEntryName(destination)) {
        nav.currentDestination?.id == destination && host.childFragmentManager.primaryNavigationFragment.let {
            it?.view != null && it.javaClass.name == (nav.currentDestination as FragmentNavigator.Destination).className
        }
    }

    /**
     * Looks inside the current destination fragment's view; throws if there is no primary
     * navigation fragment.
     */
    private fun <T : View> v(id: Int): T = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(id)

    private fun tap(id: Int, destination: Int) {
        v<View>(id).performClick()
        at(destination)
    }

    /**
     * Forces a measure and layout at 1080 × 1920 on each poll so the list creates its rows, then
     * waits for exactly count children.
     */
    private fun rows(list: Int, count: Int): List<View> {
        val l = v<RecyclerView>(list)
        waitFor("$count rows") { l.run { measure(1080, 1920); layout(0, 0, 1080, 1920) }; l.childCount == count }
        return (0 until count).map { l.getChildAt(it) }
    }

    /**
     * Path from the empty pair screen: add, the pair_choose_ta option, intro, then discovering.
     */
    private fun toDiscovering() {
        start(R.id.pairThermostatEmptyFragment)
        tap(R.id.fabAdd, R.id.pairChooseFragment)
        tap(R.id.pair_choose_ta, R.id.pairThermostatIntroFragment)
        tap(R.id.imgNext, R.id.pairThermostatDiscoveringFragment)
    }

    /**
     * Expects one row per saved room and picks the row whose name matches.
     */
    private fun room(name: String) = rows(R.id.rooms, koin.get<RoomManager>().getRooms().size)
        .first { it.findViewById<TextView>(R.id.txtName).text == name }

    /**
     * Home shows the room's name as its title, and tapping the title opens the rooms list.
     */
    private fun toRooms() {
        start(R.id.homeFragment)
        tap(R.id.txtTitle, R.id.pairThermostatRoomsFragment)
    }

    /**
     * Opens the row's menu and taps item in it. The popup is found as the application's latest
     * PopupWindow.
     */
    private fun menu(name: String, item: Int) {
        room(name).findViewById<View>(R.id.icMenu).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(id: Int, text: String) = v<EditText>(id).setText(text)

    private fun text(id: Int) = v<TextView>(id).text.toString()

    /**
     * Waits for the peer to connect before opening customer support, because the info screens show
     * values read from the unit.
     */
    private fun toSupport() {
        start(R.id.homeFragment)
        waitFor("connected") { peer.connected }
        tap(R.id.txtCustomerSupport, R.id.customerSupportFragment)
    }

    @Test
    fun anInstallerEditsTheUnitsDealerInfoAndItIsSavedOnTheUnit() {
        // As an advanced user, the flow continues after naming the room into dealer info. That
        // form is prefilled from the unit's DEALER_INFO, whose lines are name, phone and address
        // split on \r\n.
        koin.get<PasswordManager>().activateAdvanceUser()
        peer.setValue(BLEAttributes.DEALER_INFO, "Cool Co\r\n5550199\r\n2 Dealer Rd".toByteArray())
        advertise(peer)
        toDiscovering()
        rows(R.id.address, 1)[0].performClick()
        waitFor("Next enabled") { v<View>(R.id.imgNext).isEnabled }
        tap(R.id.imgNext, R.id.pairThermostatPairedFragment)
        tap(R.id.imgNext, R.id.nameRoomFragment)
        type(R.id.edtNameRoom, "Hall")
        tap(R.id.imgDone, R.id.addDealerInfoFragment)
        waitFor("prefilled") { text(R.id.edtName) == "Cool Co" && text(R.id.edtAddress) == "2 Dealer Rd" }
        // Only the phone is changed. After the user info step the app writes all three lines back
        // to the unit in the same order.
        type(R.id.edtPhone, "5550111")
        tap(R.id.imgDone, R.id.addUserInfoFragment)
        type(R.id.edtName, "Ann")
        tap(R.id.imgDone, R.id.homeFragment)
        waitFor("dealer info on the unit") { String(peer.value(BLEAttributes.DEALER_INFO)!!) == "Cool Co\r\n5550111\r\n2 Dealer Rd" }
    }

    @Test
    fun nextNeedsOneSelectedRowAndPairsThatUnit() {
        // Discovery starts with one peer, and the second is advertised afterwards. Going back and
        // then forward restarts discovery, which then shows two rows.
        advertise(peer)
        toDiscovering()
        rows(R.id.address, 1)
        advertise(other)
        tap(R.id.icBack, R.id.pairThermostatIntroFragment)
        tap(R.id.imgNext, R.id.pairThermostatDiscoveringFragment)
        val rows = rows(R.id.address, 2)
        // Next stays disabled until a row is picked, and picking another row unchecks the first.
        // The paired screen receives the chosen row's text, without its MAC: prefix, as
        // mac_address.
        assertFalse(v<View>(R.id.imgNext).isEnabled)
        rows[0].performClick()
        waitFor("Next enabled") { v<View>(R.id.imgNext).isEnabled }
        rows(R.id.address, 2)[1].performClick()
        waitFor("one checked") { rows(R.id.address, 2).map { it.findViewById<CompoundButton>(R.id.rbMacAddress).isChecked } == listOf(false, true) }
        val chosen = rows(R.id.address, 2)[1].findViewById<TextView>(R.id.txtMacAddress).text.toString().removePrefix("MAC:")
        tap(R.id.imgNext, R.id.pairThermostatPairedFragment)
        assertEquals(chosen, nav.currentBackStackEntry!!.arguments!!.getString("mac_address"))
    }

    @Test
    fun withBluetoothOffNextStaysDisabled() {
        // With Bluetooth off the discovering screen shows a dialog, and Next is still disabled
        // after ten more idle rounds.
        shadowOf(bt).setEnabled(false)
        toDiscovering()
        waitFor("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertFalse(v<View>(R.id.imgNext).isEnabled)
    }

    @Test
    fun tappingAnotherRoomSwitchesTheConnectionToItsUnit() {
        // Living room is selected and connected at first. Tapping Bedroom returns home, moves the
        // connection to the other peer and changes the title.
        advertise(peer, other)
        rooms(RoomItem(peer.address, "Living room", true), RoomItem(other.address, "Bedroom", false))
        toRooms()
        waitFor("old unit connected") { peer.connected }
        assertEquals("Living room", text(R.id.txtTitle))
        assertTrue(v<View>(R.id.fabAdd).isEnabled)
        room("Bedroom").performClick()
        at(R.id.homeFragment)
        waitFor("switched") { other.connected && !peer.connected }
        waitFor("title") { text(R.id.txtTitle) == "Bedroom" }
    }

    @Test
    fun moreThan32RoomsDisableAddingARoom() {
        advertise(peer)
        // One selected room plus 32 generated rooms makes 33, which disables the add button. The
        // %02X suffix keeps the 32 addresses distinct.
        rooms(RoomItem(peer.address, "Room 0", true), *Array(32) { RoomItem("00:00:00:00:01:%02X".format(it), "Room ${it + 1}", false) })
        toRooms()
        assertFalse(v<View>(R.id.fabAdd).isEnabled)
    }

    @Test
    fun renamingARoomRefusesABlankOrUnchangedName() {
        advertise(peer)
        rooms(RoomItem(peer.address, "Living room", true))
        toRooms()
        menu("Living room", R.id.txtRenameRoom)
        at(R.id.reNameRoomFragment)
        // A blank name gives put_room_name and the unchanged name gives room_same_name_exit; both
        // keep the form open. Study is then saved, returns to the rooms list and replaces the only
        // name.
        mapOf("  " to R.string.put_room_name, "Living room" to R.string.room_same_name_exit).forEach { (name, toast) ->
            type(R.id.edtNameRoom, name)
            v<View>(R.id.imgDone).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast())
        }
        type(R.id.edtNameRoom, "Study")
        tap(R.id.imgDone, R.id.pairThermostatRoomsFragment)
        assertEquals(listOf("Study"), koin.get<RoomManager>().getRooms().map { it.name })
    }

    @Test
    fun deletingTheSelectedRoomDropsItsScenesAndUnitAndSelectsTheOther() {
        advertise(peer, other)
        rooms(RoomItem(peer.address, "Living room", true), RoomItem(other.address, "Bedroom", false))
        val scenes = koin.get<CustomScenesDao>()
        scenes.addCustomScene(CustomScene(null, "Eco", RemoteMode.COOL, 24f, FanSpeed.AUTO, false, peer.address))
        toRooms()
        waitFor("connected") { peer.connected }
        // Deleting the selected, connected room removes the room and its scene, selects Bedroom
        // and connects to its unit. The confirm dialog is the rooms fragment's only child
        // fragment.
        menu("Living room", R.id.txtDeleteRoom)
        val dialog = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single() as DialogFragment
        dialog.requireView().findViewById<View>(R.id.btnDelete).performClick()
        waitFor("switched") { other.connected && !peer.connected }
        assertEquals(listOf("Bedroom" to true), koin.get<RoomManager>().getRooms().map { it.name to it.isSelected })
        assertTrue(scenes.getScenesByMacAddress(peer.address).isEmpty())
    }

    @Test
    fun userInfoShowsTheOwnerInfoReadFromTheUnit() {
        // USER_INFO holds name, phone and address separated by \r\n, and the user info screen
        // shows them in three fields.
        peer.setValue(BLEAttributes.USER_INFO, "Ann\r\n5550100\r\n1 Main St".toByteArray())
        advertise(peer)
        rooms(RoomItem(peer.address, "Living room", true))
        toSupport()
        tap(R.id.txtUserInfo, R.id.userInfoFragment)
        waitFor("owner info") { listOf(R.id.txtName, R.id.txtPhone, R.id.txtAddress).map(::text) == listOf("Ann", "5550100", "1 Main St") }
    }

    @Test
    fun dealerInfoShowsTheUnitsDealerWhenItsDestinationIsOpened() {
        peer.setValue(BLEAttributes.DEALER_INFO, "Cool Co\r\n5550199\r\n2 Dealer Rd".toByteArray())
        advertise(peer)
        rooms(RoomItem(peer.address, "Living room", true))
        toSupport()
        // The dealer info destination is opened by its nav action rather than by a tap. It shows
        // the unit's DEALER_INFO split into the same three fields.
        nav.navigate(R.id.action_CustomerSupportFragment_to_DealerInfoFragment)
        at(R.id.dealerInfoFragment)
        waitFor("dealer info") { listOf(R.id.txtName, R.id.txtPhone, R.id.txtAddress).map(::text) == listOf("Cool Co", "5550199", "2 Dealer Rd") }
    }
}
