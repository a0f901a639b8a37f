/*
 * Covers how EntryActivity starts and where the splash leads: the EULA link, back navigation,
 * agreeing, the tour, the hidden installer password, and sign-in of a stored user. Each test
 * starts the activity with AppRun against a local cloud server, idles the main looper, and reads
 * the NavController of the fragmentContainer host to see where navigation has gone. Outcomes are
 * also checked in ImplPasswordManager's stored preferences and in the server's account and token
 * records, so a test sees both the screen and what was saved or sent.
 */
package com.jaltavik.tcac.ui.activities

import com.jaltavik.tcac.AppRun
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.jaltavik.tcac.R
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import com.jaltavik.tcac.managers.ImplPasswordManager
import com.jaltavik.tcac.models.UserData
import java.time.Duration
import kotlinx.coroutines.cancelChildren
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.CloudStandIn

/** The program's start, and what a first launch does from the splash screen. */
@RunWith(RobolectricTestRunner::class)
class EntryActivityTest {

    private val cloud = CloudStandIn(emptyList())

    @Before
    fun startCloud() {
        cloud.start()
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", emptyMap())
    }

    @After
    fun stop() {
        cloud.stop()
        AppRun.end()
    }

    /**
     * Built lazily on the Robolectric application, it reads the same preferences the app writes.
     */
    private val prefs by lazy { ImplPasswordManager(RuntimeEnvironment.getApplication()) }

    /**
     * Waits up to 30 seconds by default, and the refresh test passes its own limit.
     */
    private fun waitFor(what: String, ms: Long = 30000, check: () -> Boolean) = AppRun.waitFor(what, null, ms, check)

    private fun start(): Pair<EntryActivity, NavController> {
        val activity = AppRun.start(EntryActivity::class.java)
        // Idling the main looper lets the activity set up its nav host before the controller is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        return activity to host.navController
    }

    private fun startAtSplash(): Pair<EntryActivity, NavController> = start().also { (_, nav) ->
        waitFor("splash") { nav.currentDestination?.id == R.id.splashFragment }
    }

    /**
     * Sends one touch event at the view's origin. Sending down and up separately lets a test hold
     * the button in between.
     */
    private fun press(view: View, action: Int) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))

    private fun agree(activity: EntryActivity) = activity.findViewById<View>(R.id.btnAgree).let {
        press(it, MotionEvent.ACTION_DOWN); press(it, MotionEvent.ACTION_UP)
    }

    /**
     * Back goes through the dispatcher as a system back would. The looper is then idled so the pop
     * or the finish is done before the checks.
     */
    private fun back(activity: EntryActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstLaunchOpensTheSplashWhoseLinkShowsTheEulaAndBackLeavesTheAppUnagreed() {
        val (activity, nav) = startAtSplash()
        activity.findViewById<TextView>(R.id.txtLicense).performClick()
        waitFor("eula") { nav.currentDestination?.id == R.id.eulaFragment }
        back(activity)
        waitFor("splash again") { nav.currentDestination?.id == R.id.splashFragment }
        back(activity)
        // Back from the splash leaves the app without agreeing, so the first launch is still
        // pending.
        assertTrue(activity.isFinishing)
        assertTrue(prefs.isFirstLaunch())
    }

    @Test
    fun backFromTheEmptyScreenAReturningUserStartsOnLeavesTheApp() {
        prefs.invalidateFirstLaunch()
        val (activity, nav) = start()
        waitFor("empty screen") { nav.currentDestination?.id == R.id.pairThermostatEmptyFragment }
        back(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun agreeingRegistersTheUserWithTheCloudAndOpensTheTour() {
        val (activity, nav) = startAtSplash()
        agree(activity)
        agree(activity) // a quick second tap registers no second user
        waitFor("app tour") { nav.currentDestination?.id == R.id.appTourFragment }
        // Only one account is registered despite two taps, and its name has the Tcac_ prefix.
        assertEquals(1, cloud.accounts.size)
        assertTrue(cloud.accounts.keys.first().startsWith("Tcac_"))
    }

    @Test
    fun aRefusedRegistrationShowsTheErrorAndStaysOnTheSplash() {
        val (activity, nav) = startAtSplash()
        // With the server stopped, registration fails: the toast shows the error, navigation stays
        // on the splash, and the first launch is not marked done.
        cloud.stop()
        agree(activity)
        waitFor("toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("network error", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.splashFragment, nav.currentDestination?.id)
        assertTrue(prefs.isFirstLaunch())
    }

    @Test
    fun theTourPagesThroughItsThreeTitlesAndEndsOnTheEmptyScreenWhereBackLeavesTheApp() {
        val (activity, nav) = startAtSplash()
        agree(activity)
        waitFor("app tour") { nav.currentDestination?.id == R.id.appTourFragment }
        val pager = activity.findViewById<ViewPager>(R.id.pagerContainer)
        // Titles come from the pages the pager has already built, and all three must match
        // tour_f_1 to tour_f_3 in order.
        val titles = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<TextView>(R.id.note).text.toString() }
        assertEquals(listOf(R.string.tour_f_1, R.string.tour_f_2, R.string.tour_f_3).map { activity.getString(it) }, titles)
        // Each next click advances one page. The third click, made on the last page, leaves the
        // tour.
        repeat(3) {
            assertEquals(it, pager.currentItem)
            activity.findViewById<View>(R.id.imgNext).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        waitFor("empty screen") { nav.currentDestination?.id == R.id.pairThermostatEmptyFragment }
        back(activity)
        assertTrue(activity.isFinishing)
        // The tour itself registers no further account.
        assertEquals(1, cloud.accounts.size)
    }

    @Test
    fun holdingAgreeFiveSecondsOpensThePasswordScreenThatUnlocksInstallerMode() {
        val (activity, nav) = startAtSplash()
        press(activity.findViewById(R.id.btnAgree), MotionEvent.ACTION_DOWN)
        // Four seconds of holding don't navigate, and the fifth second does, so the threshold is
        // five seconds of held touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(R.id.splashFragment, nav.currentDestination?.id)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor("password screen") { nav.currentDestination?.id == R.id.advancedPasswordFragment }
        val password = activity.findViewById<EditText>(R.id.edtPassword)
        val next = activity.findViewById<View>(R.id.imgNext)
        // Next stays disabled while the password field is empty.
        assertFalse(next.isEnabled)
        password.setText("1")
        next.performClick()
        waitFor("toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.isAdvancedUser())
        val visited = mutableListOf<Int>()
        // Destinations are recorded from here on, so home counts even if navigation moves past it.
        nav.addOnDestinationChangedListener { _, d, _ -> visited += d.id }
        password.setText(activity.getString(R.string.correct_password))
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.isAdvancedUser())
        assertTrue(R.id.homeFragment in visited)
    }

    @Test
    fun aStoredUserSignsInAtHomeAndTheTokenIsRefreshed() {
        // An expiresIn of 1 makes the token expire almost at once, so a refresh happens within the
        // 20-second wait.
        val user = UserData("Tcac_stored", "Tcac_stored", "TCAC", expiresIn = 1)
        // The server knows the stored user, so sign-in with the saved name and password succeeds.
        cloud.accounts[user.userName] = CloudStandIn.Account(user.userName, user.password, "TCAC", "u1")
        prefs.invalidateFirstLaunch()
        prefs.setUserInfo(user)
        start()
        waitFor("sign-in") { prefs.getUserInfo()?.accessToken != null }
        val signedIn = prefs.getUserInfo()!!
        assertTrue(signedIn.accessToken in cloud.accessTokens)
        waitFor("refresh", 20000) { prefs.getUserInfo()?.refreshToken != signedIn.refreshToken }
        val refreshed = prefs.getUserInfo()!!
        // After the refresh, the server keeps only the new refresh token. The new access token
        // differs from the first one and is one the server issued.
        assertEquals(setOf(refreshed.refreshToken), cloud.refreshTokens.keys)
        assertTrue(refreshed.accessToken != signedIn.accessToken && refreshed.accessToken in cloud.accessTokens)
    }
}
