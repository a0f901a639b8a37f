/*
 * Robolectric tests that start the entry activity as a returning Wi-Fi user and check the Wi-Fi
 * home. startWifiHome sets up shared state in a fixed order, and the activity starts only after
 * all of it is in place. First it starts the cloud and the adapter and points the app at them.
 * Next it registers the account and, optionally, a mapping of the adapter to uid. Then it stores a
 * freshly issued token pair and saves the adapter as the selected building. Each test waits on the
 * nav controller or the UI, and stop tears everything down after every test.
 */
package com.jaltavik.tcac.ui.screens.wifi

import com.jaltavik.tcac.AppRun
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import com.jaltavik.tcac.bd.dao.BuildingDao
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.UserData
import com.jaltavik.tcac.models.local.BuildingItem
import com.jaltavik.tcac.ui.activities.EntryActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.AdapterStandIn
import standin.CloudStandIn

/** The Wi-Fi home: the selected adapter's devices loaded through the cloud stand-in's relay. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentWifiTest {

    private val adapter = AdapterStandIn()
    /**
     * The cloud is built with the one adapter above, so it relays requests for that adapter only.
     */
    private val cloud = CloudStandIn(listOf(adapter))

    @After
    fun stop() {
        // Runs after every test, even a failed one, so no server or app run is left over for the
        // next test.
        cloud.stop()
        adapter.stop()
        AppRun.end()
    }

    /**
     * Polls check until it holds, letting 20 ms of the app's clock pass each round; what names the
     * wait for the timeout message.
     */
    private fun waitFor(what: String, check: () -> Boolean) = AppRun.waitFor(what, 20, check = check)

    /** A signed-up user in Wi-Fi mode whose selected adapter is [adapter]; unless [mapped], the cloud has since unmapped it. */
    private fun startWifiHome(mapped: Boolean = true): Pair<EntryActivity, NavController> {
        // the utility library keeps the activities of an earlier test's application
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication())
        cloud.start()
        // adapter.start() runs while the map is built, so the adapter is already up when the cloud
        // is given its address.
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", mapOf(adapter to adapter.start()))
        cloud.accounts["Tcac_u"] = CloudStandIn.Account("Tcac_u", "Tcac_u", "TCAC", "uid")
        // Leaving this entry out means the cloud holds no mapping of the adapter to uid, which is
        // the case the failure-toast test relies on.
        if (mapped) cloud.mappings[adapter.deviceId] = mutableMapOf("uid" to Long.MAX_VALUE)
        val koin = GlobalContext.get().koin
        koin.get<PasswordManager>().apply {
            invalidateFirstLaunch()
            // a returning user holds the token of the last sign-in (the start signs in again meanwhile)
            val t = com.google.gson.JsonParser.parseString(cloud.handle("POST", "/api/tenants/TCAC/users/Accounts/accessToken",
                mapOf("ClientId" to "c", "Secret" to "s"), """{"userName":"Tcac_u","password":"Tcac_u"}""").body).asJsonObject
            setUserInfo(UserData("Tcac_u", "Tcac_u", "TCAC", null, t["accessToken"].asString, t["refreshToken"].asString, 3600, "uid"))
            setUserModel(true)
            // Only the unmapped case stores a local control token for the adapter's device id.
            if (!mapped) saveHaveLocalControlToken(adapter.deviceId)
        }
        // The building is saved before the activity starts, with the adapter's device id and name
        // and true as the last argument, making it the selected adapter the home reads.
        koin.get<BuildingDao>().save(BuildingItem(adapter.deviceId, "", adapter.adapterName, "", true))
        val activity = AppRun.start(EntryActivity::class.java)
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment).navController
        // The home is reached only after the start's own sign-in and navigation, so the test waits
        // on the destination instead of asserting at once.
        waitFor("wifi home") { nav.currentDestination?.id == R.id.homeFragmentWifi }
        return activity to nav
    }

    @Test
    fun homeShowsThePagesOfTheAdaptersDevicesAndBackLeavesTheApp() {
        val (activity, _) = startWifiHome()
        val pages = activity.findViewById<ViewPager2>(R.id.view_pager)
        waitFor("device pages") { (pages.adapter?.itemCount ?: 0) > 0 }
        // The wait above only ensures some pages exist; the count must then be exactly 4, as built
        // from the adapter's devices.
        assertEquals(4, pages.adapter!!.itemCount)
        activity.onBackPressedDispatcher.onBackPressed()
        // Idling the main looper runs the back handling before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anAdapterTheCloudNoLongerMapsShowsTheFailureToast() {
        val (activity, _) = startWifiHome(mapped = false)
        val fail = activity.getString(R.string.string_toast_adapter_fail)
        // The test passes as soon as the latest toast carries the adapter failure text; if it
        // never does, waitFor times out.
        waitFor("failure toast") { ShadowToast.getTextOfLatestToast() == fail }
    }
}
