/*
 * Draws the scanner's viewfinder and reports its square to the scanning library through
 * getFramingRect. onDraw uses the same method, so the drawn frame and the area that is read always
 * match.
 */
package com.jaltavik.tcac.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import com.shouzhong.scanner.IViewFinder

/**
 * Scanner overlay: a centred square, 2/3 of the shorter side, framed in white over a dimmed preview.
 * Only that square is decoded.
 */
class ScanViewFinder(context: Context?) : View(context), IViewFinder {

    private val maskPaint = Paint().apply { color = Color.parseColor("#60000000") }
    private val framePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 6F
    }

    override fun getFramingRect(): Rect? {
        // Before layout the size is zero, so there is no frame and onDraw draws nothing beyond the
        // base view.
        if (width == 0 || height == 0) return null
        // Example: a 1080 x 1920 view gives side 720, left 180 and top 600, so the frame runs from
        // 180,600 to 900,1320. Integer division drops remainders, so an odd leftover pixel falls
        // on the right or bottom.
        val side = minOf(width, height) * 2 / 3
        val left = (width - side) / 2
        val top = (height - side) / 2
        return Rect(left, top, left + side, top + side)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val frame = getFramingRect() ?: return
        // The four strips don't overlap: full-width strips above and below the frame, then left
        // and right strips between its top and bottom. This keeps the dimming even, where
        // overlapping strips would darken the corners twice.
        canvas.drawRect(0F, 0F, width.toFloat(), frame.top.toFloat(), maskPaint)
        canvas.drawRect(0F, frame.bottom.toFloat(), width.toFloat(), height.toFloat(), maskPaint)
        canvas.drawRect(0F, frame.top.toFloat(), frame.left.toFloat(), frame.bottom.toFloat(), maskPaint)
        canvas.drawRect(frame.right.toFloat(), frame.top.toFloat(), width.toFloat(), frame.bottom.toFloat(), maskPaint)
        canvas.drawRect(frame, framePaint)
    }
}
