/*
 * Test helper shared by the Robolectric tests. start records every activity controller it sets up,
 * waitFor drives the main looper until a condition holds, and end tears everything down. Any test
 * that used start must call end afterwards.
 */
package com.jaltavik.tcac

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.ui.screens.wifi.WIFI_ADAPTER_ID
import kotlinx.coroutines.cancelChildren
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Robolectric keeps one process for all tests: [end] closes what [start] opened, as leaving the app
 * would (the screens' view models and their polling stop), and puts the process-wide values back
 * to a fresh start's, so that nothing of one test runs on into the next.
 */
object AppRun {
    private val started = mutableListOf<ActivityController<*>>()

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { started += it }.get()

    /**
     * Runs the main looper until [check] holds, failing after [ms]. Without [tickMs] only what is due
     * runs; with it the looper's clock moves on by that much each round, so delays in the app elapse.
     */
    fun waitFor(what: String, tickMs: Long? = null, ms: Long = 30000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        // The deadline is wall-clock time. The 20 ms sleep gives background threads time to post
        // to the looper.
        while (!check()) {
            if (tickMs == null) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tickMs))
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            Thread.sleep(20)
        }
    }

    fun end() {
        // Newest first. runCatching stops one failing teardown from skipping the rest.
        started.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
        // Runs whatever the destroy calls posted before the scope's jobs are cancelled.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        // cancelChildren stops running jobs but leaves the scope usable for the next test.
        TcacApplication.applicationScope.coroutineContext.cancelChildren()
        Constants.LOCAL_TIME_OUT = false
        Constants.MDNS_ONCE = true
        Constants.clearIP()
        WIFI_ADAPTER_ID = "wifi_adapter_id"
        // Koin refuses a second start while one is running, so it is stopped here for the next
        // test's application.
        stopKoin()
    }
}
