// Stand-in for the scanner library's ScannerView (not served by any registry here): while resumed it
// reads the CameraStandIn's frame every 200 ms, decodes a QR code in the view finder's area with
// ZXing and hands it to the callback, then waits for restartPreviewAfterDelay.
package com.shouzhong.scanner

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

class ScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var viewFinder: IViewFinder? = null
    private var callback: Callback? = null
    private var saveBmp = false
    private var enableZXing = false
    private var resumed = false
    private var previewing = false

    private val scan = object : Runnable {
        override fun run() {
            if (!resumed || !previewing) return
            val result = CameraStandIn.frame?.let { decode(it) }
            if (result != null) {
                previewing = false
                callback?.result(result)
            } else {
                mainHandler.postDelayed(this, SCAN_INTERVAL)
            }
        }
    }

    fun setViewFinder(viewFinder: IViewFinder) {
        (this.viewFinder as? View)?.let { removeView(it) }
        this.viewFinder = viewFinder
        (viewFinder as? View)?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    }

    fun setSaveBmp(saveBmp: Boolean) {
        this.saveBmp = saveBmp
    }

    fun setEnableZXing(enable: Boolean) {
        enableZXing = enable
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun onResume() {
        resumed = true
        startPreview()
    }

    fun onPause() {
        resumed = false
        previewing = false
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun restartPreviewAfterDelay(delayMillis: Long) {
        mainHandler.postDelayed({ startPreview() }, delayMillis)
    }

    private fun startPreview() {
        if (!resumed || previewing) return
        previewing = true
        mainHandler.post(scan)
    }

    private fun decode(frame: CameraStandIn.Frame): Result? {
        if (!enableZXing) return null
        // The finder's rect is in view pixels; it is scaled to the frame when the view has a size.
        var left = 0
        var top = 0
        var w = frame.width
        var h = frame.height
        val rect = viewFinder?.getFramingRect()
        if (rect != null && width > 0 && height > 0) {
            left = (rect.left * frame.width / width).coerceIn(0, frame.width - 1)
            top = (rect.top * frame.height / height).coerceIn(0, frame.height - 1)
            w = (rect.width() * frame.width / width).coerceIn(1, frame.width - left)
            h = (rect.height() * frame.height / height).coerceIn(1, frame.height - top)
        }
        val source = PlanarYUVLuminanceSource(frame.luminance, frame.width, frame.height, left, top, w, h, false)
        val text = try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            return null
        }
        return Result(text, if (saveBmp) toBitmap(frame) else null)
    }

    private fun toBitmap(frame: CameraStandIn.Frame): Bitmap {
        val pixels = IntArray(frame.width * frame.height) {
            val y = frame.luminance[it].toInt() and 0xff
            (0xff shl 24) or (y shl 16) or (y shl 8) or y
        }
        return Bitmap.createBitmap(pixels, frame.width, frame.height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        private const val SCAN_INTERVAL = 200L
    }
}
