// Stand-in for the scanner library's IViewFinder (not served by any registry here): the overlay of
// a ScannerView; its framing rect, in view pixels, is the part of the frame that is decoded.
package com.shouzhong.scanner

import android.graphics.Rect

interface IViewFinder {
    fun getFramingRect(): Rect?
}
