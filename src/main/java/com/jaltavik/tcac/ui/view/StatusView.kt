/*
 * Status icon whose drawable follows an integer code, given at inflation by index 0 of the
 * StatusView styleable (default 0) or later through statusInt.
 */
package com.jaltavik.tcac.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R

class StatusView : AppCompatImageView {
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val typ = context.obtainStyledAttributes(attributeSet, R.styleable.StatusView)
        val status = typ.getInt(0, 0)
        typ.recycle()
        statusInt(status)
    }

    fun statusInt(i: Int) {
        // Codes 0 to 5 each pick one drawable, and any other code clears the image and applies
        // getViewVisibility(false). None of the 0 to 5 branches resets visibility, so after an
        // unknown code the view keeps that visibility until it is set elsewhere.
        when (i) {
            0 -> setImageResource(R.drawable.ic_status_filter_white)
            1 -> setImageResource(R.drawable.ic_status_pre_heat_white)
            2 -> setImageResource(R.drawable.ic_status_central_lock_white)
            3 -> setImageResource(R.drawable.ic_status_test_white)
            4 -> setImageResource(R.drawable.ic_status_standby_white)
            5 -> setImageResource(R.drawable.ic_status_error_red)
            else -> {
                setImageDrawable(null)
                visibility = getViewVisibility(false)
            }
        }
    }
}
