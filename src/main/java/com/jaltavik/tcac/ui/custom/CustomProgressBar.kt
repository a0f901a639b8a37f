/*
 * Shows the spinner drawable as an image and keeps it turning around its own centre, one full turn
 * every 1.5 seconds, without end. The rotation starts as soon as the view is built. It starts
 * again or is cleared whenever the visibility changes, so a hidden spinner does no animation work.
 */
package com.jaltavik.tcac.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.jaltavik.tcac.R

class CustomProgressBar(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    init {
        initView()
    }

    private fun initView() {
        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.spinner))
        startRotateAnimation()
    }

    private fun startRotateAnimation() {
        // Pivot values of 0.5 relative to the view itself put the rotation axis at the view's
        // centre.
        val rotateAnimate = RotateAnimation(
            0F,
            360F,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimate.duration = DURATION
        rotateAnimate.fillAfter = true
        rotateAnimate.interpolator = LinearInterpolator()
        rotateAnimate.repeatCount = Animation.INFINITE
        startAnimation(rotateAnimate)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            startRotateAnimation()
        } else {
            clearAnimation()
        }
    }

    companion object {
        private const val DURATION = 1500L
    }
}
