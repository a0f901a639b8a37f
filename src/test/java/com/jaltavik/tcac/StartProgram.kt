/*
 * Runs the app from EntryActivity against a local adapter and cloud, lets it settle, and records
 * what the first screen shows as text and as an image.
 */
package com.jaltavik.tcac

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jaltavik.tcac.bd.api.API_BASE_URL_CLOUD
import com.jaltavik.tcac.ui.activities.EntryActivity
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.AdapterStandIn
import standin.CloudStandIn

/** The start command: boots the program with the stand-ins, prints the first screen's texts, saves it to target/start-screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    private val adapter = AdapterStandIn()
    private val cloud = CloudStandIn(listOf(adapter))

    @After
    fun stop() {
        // The servers stop first, then AppRun.end resets the app's process-wide state.
        cloud.stop()
        adapter.stop()
        AppRun.end()
    }

    private fun texts(v: View): List<String> = when {
        // isShown is false when the view or any of its ancestors is not visible, so a hidden
        // subtree adds nothing.
        !v.isShown -> emptyList()
        // Buttons and edit fields are TextViews too. Blank texts are dropped.
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        cloud.start()
        cloud.pointApp(API_BASE_URL_CLOUD, "https://www.vendor.example", mapOf(adapter to adapter.start()))
        val activity = AppRun.start(EntryActivity::class.java)
        // Ten rounds of idling with short sleeps let results from other threads reach the UI
        // before it is read.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        val root = activity.window.decorView
        println("First screen shows: " + texts(root).joinToString(" | "))
        // The decor view must already be laid out, because createBitmap fails on a zero size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target directory must exist.
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
