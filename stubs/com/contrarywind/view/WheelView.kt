// Stand-in for the wheel-view library's WheelView (not served by any registry here): a vertical
// wheel that draws the items of its adapter around the current one; dragging moves the selection
// one item per row height and reports it when the finger lifts.
package com.contrarywind.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter

class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnItemSelectedListener {
        fun onItemSelected(index: Int)
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = 40F }
    private val dividerPaint = Paint().apply { strokeWidth = 2F }
    private var listener: OnItemSelectedListener? = null
    private var downY = 0F
    private var downItem = 0

    var adapter: ArrayWheelAdapter<*>? = null
        set(value) {
            field = value
            currentItem = 0
        }

    var currentItem: Int = 0
        set(value) {
            val count = adapter?.getItemsCount() ?: 0
            field = if (count == 0) 0 else value.coerceIn(0, count - 1)
            invalidate()
        }

    fun setTextSize(size: Float) {
        textPaint.textSize = size
        invalidate()
    }

    fun setDividerColor(color: Int) {
        dividerPaint.color = color
        invalidate()
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    private fun itemHeight() = textPaint.textSize * 1.5F

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val adapter = adapter ?: return
        val h = itemHeight()
        val centerY = height / 2F
        for (offset in -2..2) {
            val index = currentItem + offset
            if (index < 0 || index >= adapter.getItemsCount()) continue
            textPaint.alpha = if (offset == 0) 255 else 100
            canvas.drawText(adapter.getItem(index).toString(), width / 2F, centerY + offset * h + textPaint.textSize / 3, textPaint)
        }
        canvas.drawLine(0F, centerY - h / 2, width.toFloat(), centerY - h / 2, dividerPaint)
        canvas.drawLine(0F, centerY + h / 2, width.toFloat(), centerY + h / 2, dividerPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                downItem = currentItem
            }
            // The selection only follows the finger, one item per 1.5 text heights, with no fling
            // or settle scroll, unlike the library's wheel, which keeps scrolling with inertia
            // after a fling.
            MotionEvent.ACTION_MOVE -> currentItem = downItem + ((downY - event.y) / itemHeight()).toInt()
            MotionEvent.ACTION_UP -> {
                currentItem = downItem + ((downY - event.y) / itemHeight()).toInt()
                // Reported at once on lift, even when the item did not change, whereas the
                // library's wheel reports only after its settle scroll has ended.
                listener?.onItemSelected(currentItem)
            }
        }
        return true
    }
}
