// Stand-in for the phone's camera (a device): holds the preview frame that is in front of the lens,
// as the luminance (Y) plane of a camera preview. A test or the start command shows a frame with
// show(); ScannerView reads it while previewing.
package com.shouzhong.scanner

object CameraStandIn {

    class Frame(val luminance: ByteArray, val width: Int, val height: Int)

    @Volatile
    var frame: Frame? = null
        private set

    fun show(luminance: ByteArray, width: Int, height: Int) {
        frame = Frame(luminance, width, height)
    }

    fun clear() {
        frame = null
    }
}
