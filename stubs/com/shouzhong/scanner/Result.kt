// Stand-in for the scanner library's Result (not served by any registry here): the decoded text and,
// when the view saves bitmaps, the frame it came from.
package com.shouzhong.scanner

import android.graphics.Bitmap

class Result(val data: String, val bitmap: Bitmap? = null) {
    override fun toString(): String = data
}
