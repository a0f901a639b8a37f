/*
 * Walks through pairing a Wi-Fi adapter over BLE in EntryActivity, from the empty or Wi-Fi home
 * through discovery, the choice of network, the password and naming, up to saving and showing the
 * adapter. The @Before method signs a user in through CloudStandIn, grants location, and makes a
 * WifiAdapterPeer reachable with a bonded, named device and two Wi-Fi scan results. Navigation is
 * followed through nav and at(), views are driven through tap(), row() and input(), and outcomes
 * are read from the peer's command log, from the cloud's owners and mappings, and from
 * BuildingManager and PasswordManager. waitFor can advance the app's clock, which the steps that
 * poll the cloud need.
 */
package com.jaltavik.tcac.ui.screens.wifi

import com.jaltavik.tcac.AppRun
import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.nsd.NsdManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.UserData
import com.jaltavik.tcac.models.local.BuildingItem
import com.jaltavik.tcac.ui.activities.EntryActivity
import com.jaltavik.tcac.ui.view.InputView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import standin.AdapterStandIn
import standin.CloudStandIn
import standin.ble.BlePeers
import standin.ble.WifiAdapterPeer

/** Pairing a Wi-Fi adapter over BLE and putting it on a network, and the checks on the way. */
@RunWith(RobolectricTestRunner::class)
class PairWifiTest {

    private val peer = WifiAdapterPeer()
    /**
     * The cloud lists this adapter; its device id is "WG-" followed by the peer's id, which is how
     * the peer and the cloud entry match.
     */
    private val adapter = AdapterStandIn(deviceId = "WG-" + peer.id)
    private val cloud = CloudStandIn(listOf(adapter))
    private val app = RuntimeEnvironment.getApplication() as Application
    /**
     * A getter, so each use reads GlobalContext anew.
     */
    private val koin get() = GlobalContext.get().koin
    private lateinit var activity: EntryActivity
    private lateinit var nav: NavController

    @Before
    fun signedUpInBleModeWithTheAdapterInReach() {
        // Initialises the utility library with the application before any code of the app calls
        // it.
        com.blankj.utilcode.util.Utils.init(app)
        cloud.start()
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", mapOf(adapter to adapter.start()))
        // Registers the account the user signs in with; a test can remove it to make the token
        // request fail.
        cloud.accounts["Tcac_u"] = CloudStandIn.Account("Tcac_u", "Tcac_u", "TCAC", "uid")
        koin.get<PasswordManager>().apply {
            invalidateFirstLaunch()
            setUserInfo(UserData("Tcac_u", "Tcac_u", "TCAC", userId = "uid"))
            // With false the user starts in BLE mode; the first test checks isWiFiModel() became
            // true after pairing.
            setUserModel(false)
        }
        // Grants both location permissions and turns GPS on, which Android requires for BLE and
        // Wi-Fi scans.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        BlePeers.register(peer)
        val bt = BluetoothAdapter.getDefaultAdapter()
        shadowOf(bt).setEnabled(true)
        shadowOf(bt.getRemoteDevice(peer.address)).apply { setBondState(BluetoothDevice.BOND_BONDED); setName(peer.name) }
        shadowOf(bt.bluetoothLeScanner).addScanResult(peer.scanResult())
        val wifi = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        // The BSSIDs end in the length of the SSID: "Home" gives 00:00:00:00:00:04 and "Office"
        // gives ...:06, so the two differ.
        wifi.setScanResults(listOf("Home", "Office").map { ScanResult().apply { SSID = it; BSSID = "00:00:00:00:00:0${it.length}"; level = -40 } })
        phoneOn("Home")
    }

    @After
    fun stop() {
        cloud.stop()
        adapter.stop()
        BlePeers.clear()
        AppRun.end()
    }

    private fun phoneOn(ssid: String) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Reports an active, connected Wi-Fi network and sets the SSID in the WifiInfo, so the app
        // sees the phone on that network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val info = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) }
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
    }

    /** Waits for [check], letting [tick] ms of the app's clock pass each round. */
    private fun waitFor(what: String, tick: Long = 0, check: () -> Boolean) = AppRun.waitFor(what, tick, check = check)

    /**
     * Waits for a destination and labels the wait with its resource entry name.
     */
    private fun at(destination: Int) = waitFor(activity.resources.getResourceEntryName(destination)) { nav.currentDestination?.id == destination }

    private fun tap(id: Int, destination: Int? = null) {
        // Waits until the view is inflated, since the tap often follows a navigation that is still
        // running.
        waitFor("view ${activity.resources.getResourceEntryName(id)}") { activity.findViewById<View>(id) != null }
        activity.findViewById<View>(id).performClick()
        destination?.let { at(it) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Waits until the latest toast shows the given string; a stale toast with the same text would
     * also pass.
     */
    private fun toast(id: Int) = activity.getString(id).let { text -> waitFor("toast $text") { ShadowToast.getTextOfLatestToast() == text } }

    /**
     * By default a user with no adapter lands on the empty pairing home.
     */
    private fun start(home: Int = R.id.pairThermostatEmptyFragment) {
        activity = AppRun.start(EntryActivity::class.java)
        nav = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment).navController
        at(home)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun row(list: Int, text: String? = null): View {
        lateinit var found: View
        waitFor("row $text") {
            // A forced measure and layout at 1080 by 1920 is needed because the RecyclerView
            // attaches no children under Robolectric without one.
            val l = activity.findViewById<RecyclerView>(list)?.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            (0 until (l?.childCount ?: 0)).map { l!!.getChildAt(it) }.firstOrNull { v ->
                if (text == null) v.hasOnClickListeners() else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).any { (g.getChildAt(it) as? TextView)?.text == text } } == true
            }?.also { found = it } != null
        }
        return found
    }

    private fun toPaired() {
        // Picks the first clickable discovered device; Next appears only after that choice.
        row(R.id.address).performClick()
        waitFor("Next shown") { activity.findViewById<View>(R.id.imgNext).visibility == View.VISIBLE }
        tap(R.id.imgNext, R.id.pairWifiPairedFragment)
    }

    private fun toIntroFromEmptyHome() {
        tap(R.id.fabAdd, R.id.pairChooseFragment)
        tap(R.id.pair_choose_wifi, R.id.pairWifiIntroFragment)
    }

    private fun toPassword(ssid: String) {
        // Runs intro, discovery, the paired page and the network list, then picks the row for
        // ssid.
        tap(R.id.imgNext, R.id.pairWiFiDiscoveringFragment)
        toPaired()
        tap(R.id.imgNext, R.id.pairWiFiNetWorkFragment)
        row(R.id.wifi_network_recy_view, ssid).performClick()
        at(R.id.pairWiFiPasswordConnectingFragment)
    }

    private fun input(id: Int, text: String) = activity.findViewById<InputView>(id).edit.setText(text)

    private fun sendPassword(pwd: String) {
        // Advances the main looper 20 ms so the newly opened page's delayed posts run before the
        // typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        input(R.id.password, pwd)
        tap(R.id.imgNext)
    }

    private fun name(name: String) {
        input(R.id.wifi_adapter_name, name)
        tap(R.id.imgNext)
    }

    @Test
    fun pairsANewAdapterOntoTheHomeWifiNamesItAndHomeShowsIt() {
        start()
        toIntroFromEmptyHome()
        toPassword("Home")
        sendPassword("secret")
        // Each round lets 500 ms of the app's clock pass, so the polling of mappings can reach the
        // rename page.
        waitFor("mappings polled", 500) { nav.currentDestination?.id == R.id.pairWiFiReNameDeviceFragment }
        assertTrue(peer.commands.map { it["cmd"].asInt }.containsAll(listOf(2, 4, 1)))
        assertEquals("uid", cloud.owners[adapter.deviceId])
        name("Flat")
        val nsd = shadowOf(app.getSystemService(Context.NSD_SERVICE) as NsdManager)
        val info = adapter.serviceInfo()
        waitFor("mDNS discovery") { nsd.getDiscoveryListeners("_service._tcp")?.isNotEmpty() == true }
        // The adapter's service is reported to every discovery listener for the service type.
        nsd.getDiscoveryListeners("_service._tcp")!!.forEach { it.onServiceFound(info) }
        // another service found just before is still being resolved: the system refuses this resolve
        nsd.getResolveListeners(info)!!.single().onResolveFailed(info, NsdManager.FAILURE_ALREADY_ACTIVE)
        // The app must start a second resolve after the refusal; that second listener gets the
        // result.
        waitFor("resolved again", 100) { nsd.getResolveListeners(info)!!.size == 2 }
        nsd.getResolveListeners(info)!!.last().onServiceResolved(info)
        waitFor("saved and home", 500) { nav.currentDestination?.id == R.id.homeFragmentWifi }
        val saved = koin.get<BuildingManager>().getSelectedBuilding()!!
        assertEquals(adapter.deviceId to "Flat", saved.macAddress to saved.wifiAdaperName)
        assertEquals("https://" + info.host.hostAddress, saved.iP)
        assertTrue(peer.pairingDone)
        assertTrue(koin.get<PasswordManager>().isWiFiModel())
    }

    @Test
    fun anOwnedAdapterWithAStoredKeyMovesToAnotherNetwork() {
        // With oob false, ownership in the cloud and a stored session key, the adapter is
        // re-pointed rather than newly paired.
        peer.oob = false
        cloud.owners[adapter.deviceId] = "uid"
        cloud.mappings[adapter.deviceId] = mutableMapOf("uid" to Long.MAX_VALUE)
        koin.get<PasswordManager>().apply { setUserModel(true); saveSessionKeyDeviceId(adapter.deviceId, "key-1") }
        koin.get<BuildingManager>().save(BuildingItem(adapter.deviceId, "", "Flat", "", true))
        phoneOn("Office")
        start(R.id.homeFragmentWifi)
        tap(R.id.txtDevice, R.id.settingDeviceFragment)
        tap(R.id.setting_device_txt_add, R.id.pairChooseFragment)
        tap(R.id.pair_choose_wifi, R.id.pairWifiIntroFragment)
        toPassword("Office")
        sendPassword("secret")
        waitFor("home again", 200) { nav.currentDestination?.id == R.id.homeFragmentWifi }
        // Commands go exactly in order 2, 4, 1, with no closing command, and the building list
        // stays at one entry.
        assertEquals(listOf(2, 4, 1), peer.commands.map { it["cmd"].asInt })
        assertEquals(1, koin.get<BuildingManager>().getBuildings().size)
    }

    @Test
    fun pairingIsRefusedWithoutATokenANonceOrOwnership() {
        // With no account, the token request fails and the intro page stays put.
        val account = cloud.accounts.remove("Tcac_u")!!
        start()
        toIntroFromEmptyHome()
        tap(R.id.imgNext)
        toast(R.string.string_toast_token_error)
        assertEquals(R.id.pairWifiIntroFragment, nav.currentDestination?.id)
        cloud.accounts["Tcac_u"] = account
        tap(R.id.imgNext, R.id.pairWiFiDiscoveringFragment)
        // The peer withholds the nonce, so Next on the paired page reports it missing.
        peer.givesNonce = false
        toPaired()
        tap(R.id.imgNext)
        toast(R.string.string_toast_nonce_null)
        activity.onBackPressed()
        at(R.id.pairWiFiDiscoveringFragment)
        shadowOf(Looper.getMainLooper()).idle()
        // the adapter advertises again, as a real one keeps doing
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, peer.scanResult()) }
        peer.givesNonce = true
        // The nonce is given again but oob is false and the cloud records no owner, so the reset
        // toast shows, the paired page stays, and no owner is stored.
        peer.oob = false
        toPaired()
        tap(R.id.imgNext)
        toast(R.string.string_wifi_adapter_reset)
        assertEquals(R.id.pairWifiPairedFragment, nav.currentDestination?.id)
        assertTrue(cloud.owners.isEmpty())
    }

    @Test
    fun anEmptyPasswordAFailedJoinAndBadNamesAreRefused() {
        // Another adapter already carries the name "Flat", so that name must be refused later.
        koin.get<BuildingManager>().save(BuildingItem("WG-OTHER", "", "Flat", ""))
        start()
        toIntroFromEmptyHome()
        toPassword("Office")
        sendPassword("")
        // An empty password is refused with the password toast before anything reaches the
        // adapter.
        toast(R.string.password)
        sendPassword("wrong")
        // A supplicant authentication error after the wrong password leads to the error page, and
        // no network settings reach the peer.
        app.sendBroadcast(Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING))
        at(R.id.pairWiFiNetWorkErrorFragment)
        assertEquals(null, peer.networkSettings)
        tap(R.id.txt_again, R.id.pairWiFiPasswordConnectingFragment)
        phoneOn("Office")
        sendPassword("right")
        waitFor("mappings polled", 500) { nav.currentDestination?.id == R.id.pairWiFiReNameDeviceFragment }
        name(" ")
        toast(R.string.toast_device_null)
        name("Flat")
        // "Flat" is held by the other adapter, so the room_device_p toast shows.
        toast(R.string.room_device_p)
        // Once a building with this adapter's own id exists, a new name is refused with
        // room_device_have, and the rename page stays.
        koin.get<BuildingManager>().save(BuildingItem(adapter.deviceId, "", "Den", ""))
        name("Study")
        toast(R.string.room_device_have)
        assertEquals(R.id.pairWiFiReNameDeviceFragment, nav.currentDestination?.id)
    }
}
