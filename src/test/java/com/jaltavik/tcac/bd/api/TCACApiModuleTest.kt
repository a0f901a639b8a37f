/*
 * Drives TCACApiModule, as the app's dependency module builds it, against a local adapter and
 * cloud through one user's whole path. It registers, logs in, creates a session and a mapping, and
 * sends a command to the adapter locally. It then falls back to the cloud when the adapter stops,
 * refreshes the token, and fails to delete a mapping for an unknown adapter.
 */
package com.jaltavik.tcac.bd.api

import com.jaltavik.tcac.AppRun
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.managers.ImplPasswordManager
import com.jaltavik.tcac.models.CreateMappingsBody
import com.jaltavik.tcac.models.CreateSessionBody
import com.jaltavik.tcac.models.RequestWifi
import com.jaltavik.tcac.models.UserData
import com.jaltavik.tcac.ui.activities.EntryActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.AdapterStandIn
import standin.CloudStandIn

/** The cloud and local API as NetworkModule builds it, against the cloud and adapter stand-ins. */
@RunWith(RobolectricTestRunner::class)
class TCACApiModuleTest {

    private val adapter = AdapterStandIn()
    private val cloud = CloudStandIn(listOf(adapter))

    @After
    fun stop() {
        // Servers first, then AppRun.end resets the process-wide values the test changed.
        cloud.stop()
        adapter.stop()
        AppRun.end()
    }

    @Test
    fun signedInUserReadsDevicesLocallyAndFallsBackToTheCloudWhenTheAdapterIsGone() = runBlocking {
        cloud.start()
        val local = adapter.start()
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", mapOf(adapter to local))
        // the utility library keeps the activities of an earlier test's application
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication())
        // Starting the activity boots the application and its Koin module, so the API can be
        // fetched next.
        val activity = AppRun.start(EntryActivity::class.java)
        val api = GlobalContext.get().koin.get<TCACApiModule>()
        val userId = api.cloudRegisterUser(UserData("u1", "pw", "TCAC"))!!.userId
        val token = api.cloudUserLogin("u1", "pw")!!
        // Stores the user with the new token and id, as a sign-in would.
        ImplPasswordManager(activity).setUserInfo(UserData("u1", "pw", "TCAC", accessToken = token.accessToken, userId = userId))
        val session = api.cloudCreateSession("TCAC", userId, adapter.deviceId, CreateSessionBody("1", "p", "s", "prod", "t", "UTC", true))!!
        // The mapping needs the session's authorization ticket, so the session has to be created
        // first.
        val mapping = api.cloudMappings("TCAC", userId, adapter.deviceId, CreateMappingsBody(adapter.deviceId, session.authorizationTicket))!!

        // on the home Wi-Fi with the adapter's address known, commands go to its local API
        TcacApplication.localApiHeaderToken = mapping.tokenStr()
        Constants.IS_WIFI_NETWORK = true
        API_BASE_URL_LOCAL = "https://" + adapter.host
        val put = RequestWifi(method = "PUT", url = "api/devices/TH-1",
            payload = RequestWifi.Payload(listOf(RequestWifi.Resource(type = "TargetTemperature", value = 20))))
        assertEquals("OK", api.baseAPiSupport(put, "TCAC", userId, adapter.deviceId)!!.status)
        // The adapter's stored value shows the PUT really reached it, not only that a status came
        // back.
        assertEquals(20.0, adapter.value("TH-1", "TargetTemperature")!!.asDouble, 0.0)

        // the adapter gone: the local call times out, the address is cleared and the cloud relays
        adapter.stop()
        // Filled in by the callback; the three flags are checked in the order they arrive.
        var flags: List<Boolean>? = null
        val all = api.getAllDevices(RequestWifi(url = "api/devices"), "TCAC", userId, adapter.deviceId, true, false) { a, b, c ->
            flags = listOf(a, b, c)
        }!!
        assertEquals(listOf(true, true, false), flags)
        assertEquals("", API_BASE_URL_LOCAL)
        assertFalse(all.devices.isEmpty())

        val refreshed = api.cloudRefreshAccessToken(com.jaltavik.tcac.models.RefreshAccessTokenBody(token.refreshToken, "TCAC"))!!
        // A refresh must hand out a different access token.
        assertNotEquals(token.accessToken, refreshed.accessToken)
        // Deleting the mapping of an unknown adapter comes back unsuccessful rather than throwing.
        assertFalse(api.cloudDelMapping("TCAC", userId, "unknown-adapter").isSuccessful)
    }
}
