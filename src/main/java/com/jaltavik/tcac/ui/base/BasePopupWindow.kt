/*
 * Wraps a content view in a focusable, elevated popup with a rounded white background, sized to
 * its content. showAtLocation(View) places the popup's top-left corner at the target's right edge
 * and top, in window coordinates.
 */
package com.jaltavik.tcac.ui.base

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.jaltavik.tcac.R

class BasePopupWindow(
    view: View,
) : PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    init {
        initView(view)
    }

    private fun initView(view: View) {
        isFocusable = true
        elevation = POPUP_ELEVATION
        setBackgroundDrawable(ContextCompat.getDrawable(view.context, R.drawable.background_corners_10dp_white))
    }

    fun showAtLocation(targetView: View) {
        val location = IntArray(2)
        targetView.getLocationInWindow(location)
        // For example, a target at (100, 40) with width 60 opens the popup at (160, 40).
        showAtLocation(targetView, Gravity.NO_GRAVITY, location[0] + targetView.width, location[1])
    }

    companion object {
        private const val POPUP_ELEVATION = 16.0f
    }
}
