/*
 * Makes circular copies of bitmaps and fetches images from a URL scaled to a set size. The crop
 * draws an anti-aliased circle on a blank transparent canvas, then paints the source through it.
 * The download decodes the HTTP stream, rescales it, and returns null when decoding or I/O fails.
 */
package by.melvono.nativeandroid.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.Log

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

fun Bitmap.getCroppedBitmap(): Bitmap {
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val paint = Paint()
    val rect = Rect(0, 0, width, height)
    paint.isAntiAlias = true
    canvas.drawCircle(
        width / 2f,
        height / 2f,
        width / 2f,
        paint
    )
    // SRC_IN keeps source pixels only where the circle was drawn, so everything outside it stays
    // transparent.
    paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
    canvas.drawBitmap(this, rect, rect, paint)
    return output
}


fun String.getBitmapFromURL(width: Float, height: Float): Bitmap? {
    // Math.round rounds halves up, so 99.5f becomes 100.
    return getBitmapFromURL(Math.round(width), Math.round(height))
}

fun String.getBitmapFromURL(width: Int, height: Int): Bitmap? {
    var connection: HttpURLConnection? = null
    try {
        val link = URL(this)
        connection = link.openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        connection.responseCode

        // A stream that does not decode to a bitmap returns null before any scaling.
        var image = BitmapFactory.decodeStream(connection.inputStream) ?: return null
        image = Bitmap.createScaledBitmap(image, width, height, false)
        return image
    } catch (e: IOException) {
        Log.e(
            javaClass.simpleName,
            e.message ?: e.toString()
        )
    } finally {
        connection?.disconnect()
    }
    return null
}
