/*
 * Wraps another drawable, reporting its size and drawing it shifted up from the canvas's vertical
 * center.
 */
package com.jaltavik.tcac.utils

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class TopGravityDrawable(private val mDrawable: Drawable) : Drawable() {
    override fun getIntrinsicWidth(): Int {
        return mDrawable.intrinsicWidth
    }

    override fun getIntrinsicHeight(): Int {
        return mDrawable.intrinsicHeight
    }

    override fun draw(canvas: Canvas) {
        // For example, a 100-pixel canvas and a 40-pixel drawable give 30, so it is drawn 30
        // pixels higher. Save and restore keep the shift off later drawing.
        val translateY: Int = canvas.height / 2 - mDrawable.intrinsicHeight / 2
        canvas.save()
        canvas.translate(0f, -translateY.toFloat())
        mDrawable.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(cf: ColorFilter?) {}
    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }
}
