/*
 * Puts the given text on the system clipboard as a plain-text clip labelled "text", replacing the
 * previous clip, and reaches the service through the application from Utils.getApp().
 */
package com.jaltavik.tcac.logout

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.blankj.utilcode.util.Utils

object ClipStringUtils {

    fun copy(text: String) {
        val clipboard = Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
