/*
 * Takes a signed-up BLE-mode guest through the QR join flow in EntryActivity. CloudStandIn holds
 * one AdapterStandIn whose owner is already mapped. toScanner() launches the app, waits for
 * sign-in and walks to the scanner screen, by which point the cloud holds a guest request. Tests
 * fill that request in and call showQr(), which draws a QR code into a camera frame and hands it
 * to CameraStandIn. Assertions read the screen reached, the saved building, the cloud's mappings
 * and the stored session key.
 */
package com.jaltavik.tcac.ui.screens.wifi

import com.jaltavik.tcac.AppRun
import android.Manifest
import android.app.Application
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonObject
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.UserData
import com.jaltavik.tcac.ui.activities.EntryActivity
import com.jaltavik.tcac.utils.ZxingUtils
import com.shouzhong.scanner.CameraStandIn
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
import org.robolectric.shadows.ShadowToast
import standin.AdapterStandIn
import standin.CloudStandIn

/** Joining someone's adapter as a guest by QR codes. */
@RunWith(RobolectricTestRunner::class)
class GuestJoinTest {

    /**
     * The adapter's name also appears as AdapterName in the scanned code, and the join test
     * expects it on the saved building.
     */
    private val adapter = AdapterStandIn(adapterName = "Ann's adapter")
    private val cloud = CloudStandIn(listOf(adapter))
    private val app = RuntimeEnvironment.getApplication() as Application
    private lateinit var activity: EntryActivity
    private lateinit var nav: NavController

    @Before
    fun signedUpInBleModeWithAnOwnerNearby() {
        // The blankj Utils are given the Application before any activity starts.
        com.blankj.utilcode.util.Utils.init(app)
        cloud.start()
        // The adapter is mapped to the address its own start() returns.
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", mapOf(adapter to adapter.start()))
        // The guest account matches the user info stored below, and only the owner is mapped to
        // the adapter, so the join test can see the guest added.
        cloud.accounts["Tcac_g"] = CloudStandIn.Account("Tcac_g", "Tcac_g", "TCAC", "guest")
        cloud.owners[adapter.deviceId] = "owner"
        cloud.mappings[adapter.deviceId] = mutableMapOf("owner" to Long.MAX_VALUE)
        GlobalContext.get().koin.get<PasswordManager>().apply {
            invalidateFirstLaunch()
            setUserInfo(UserData("Tcac_g", "Tcac_g", "TCAC", userId = "guest"))
            setUserModel(false)
        }
        // The scanner screen uses the camera, so the permission is granted before launch.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun stop() {
        CameraStandIn.clear()
        cloud.stop()
        adapter.stop()
        AppRun.end()
    }

    private fun waitFor(what: String, check: () -> Boolean) = AppRun.waitFor(what, 100, check = check)

    private fun at(destination: Int) = waitFor(activity.resources.getResourceEntryName(destination)) { nav.currentDestination?.id == destination }

    private fun tap(id: Int, destination: Int) {
        waitFor("view ${activity.resources.getResourceEntryName(id)}") { activity.findViewById<View>(id) != null }
        activity.findViewById<View>(id).performClick()
        at(destination)
    }

    private fun toScanner() {
        activity = AppRun.start(EntryActivity::class.java)
        nav = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment).navController
        at(R.id.pairThermostatEmptyFragment)
        // the guest's cloud calls need the sign-in that home starts
        waitFor("signed in") { GlobalContext.get().koin.get<PasswordManager>().getUserInfo()?.accessToken != null }
        tap(R.id.fabAdd, R.id.pairChooseFragment)
        tap(R.id.pair_choose_scan, R.id.pairScanQRInfoFragment)
        // The guest's own QR must be drawn before Next is tapped.
        waitFor("own QR shown") { activity.findViewById<ImageView?>(R.id.pair_san_info)?.drawable != null }
        tap(R.id.imgNext, R.id.pairScanQRFragment)
        waitFor("camera") { activity.findViewById<View>(R.id.scannerView) != null }
    }

    /** Puts a QR code of [text] in front of the camera, inside the view finder's square. */
    private fun showQr(text: String) {
        val view = activity.findViewById<View>(R.id.scannerView)
        // Until the scanner view is laid out its size is 0, and 400 by 400 is used instead.
        val (w, h) = (view.width.takeIf { it > 0 } ?: 400) to (view.height.takeIf { it > 0 } ?: 400)
        // The code takes a square half the smaller side, centred in the frame; for 400 by 400 the
        // side is 200 and the offset is 100, so pixel 0 lands at index 100 * 400 + 100 = 40100.
        val side = minOf(w, h) / 2
        val bmp = ZxingUtils.createQRCodeBitmap(text, side, side, "UTF-8", "H", "1", Color.BLACK, Color.WHITE)!!
        val pixels = IntArray(side * side).also { bmp.getPixels(it, 0, side, 0, 0, side, side) }
        // One byte per pixel: -1 (0xFF) is white everywhere, and only black QR pixels are set to
        // 0.
        val frame = ByteArray(w * h) { -1 }
        for (i in pixels.indices) if (pixels[i] == Color.BLACK) frame[(i / side + (h - side) / 2) * w + i % side + (w - side) / 2] = 0
        CameraStandIn.show(frame, w, h)
    }

    @Test
    fun theGuestScansTheOwnersQrAndHomeShowsTheAdapter() {
        toScanner()
        // single() fails unless reaching the scanner has filed exactly one guest request.
        val request = cloud.guestRequests.values.single()
        // The owner's answer and the response id are set before the code is shown, and the id
        // matches the one in the scanned text.
        request.ownerResponse = JsonObject().apply { addProperty("deviceId", adapter.deviceId) }
        request.responseId = "resp-1"
        showQr("""{"SessionKey":"key-1","Responseld":"resp-1","AdapterUrl":"https://127.0.0.1","AdapterName":"Ann's adapter"}""")
        at(R.id.pairScanSuccessfullyOrUnableFragment)
        tap(R.id.imgNext, R.id.homeFragmentWifi)
        val saved = GlobalContext.get().koin.get<BuildingManager>().getSelectedBuilding()!!
        assertEquals(adapter.deviceId to "Ann's adapter", saved.macAddress to saved.wifiAdaperName)
        // A successful join adds the guest to the adapter's mappings next to the owner.
        assertTrue(cloud.mappings[adapter.deviceId]!!.containsKey("guest"))
        assertEquals("key-1", GlobalContext.get().koin.get<PasswordManager>().getSessionKeyDeviceId(adapter.deviceId))
    }

    @Test
    fun aQrThatIsNoOwnersCodeIsRefused() {
        toScanner()
        // Text that is not the owner's JSON code gives the pairing error toast and leaves the
        // scanner screen in place.
        showQr("not a code")
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.string_pair_new_user_error) }
        assertEquals(R.id.pairScanQRFragment, nav.currentDestination?.id)
    }
}
