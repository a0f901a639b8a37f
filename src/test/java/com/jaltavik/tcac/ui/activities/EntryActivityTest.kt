package com.jaltavik.tcac.ui.activities

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.CloudStandIn

/** The program's start, and the first-launch jobs from the splash screen. */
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
        stopKoin()
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!check()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            Thread.sleep(20)
        }
    }

    private fun start(): Pair<EntryActivity, NavController> {
        val activity = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        return activity to host.navController
    }

    @Test
    fun firstLaunchOpensTheSplashWhoseLinkShowsTheEula() {
        val (activity, nav) = start()
        waitFor("splash") { nav.currentDestination?.id == R.id.splashFragment }
        activity.findViewById<TextView>(R.id.txtLicense).performClick()
        waitFor("eula") { nav.currentDestination?.id == R.id.eulaFragment }
    }

    @Test
    fun agreeingRegistersTheUserWithTheCloudAndOpensTheTour() {
        val (activity, nav) = start()
        waitFor("splash") { nav.currentDestination?.id == R.id.splashFragment }
        val agree = activity.findViewById<View>(R.id.btnAgree)
        agree.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        agree.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0f, 0f, 0))
        waitFor("app tour") { nav.currentDestination?.id == R.id.appTourFragment }
        assertEquals(1, cloud.accounts.size)
        assertTrue(cloud.accounts.keys.first().startsWith("Tcac_"))
    }
}
