/*
 * Draws colored time ranges on a 24-hour bar and switches between two header layouts. addTime
 * splits a range that crosses midnight into two pieces. addTimes turns each piece into a colored
 * child view whose start margin and width are the range's share of the container width. The sizing
 * runs inside post so the container has been measured, and clearTime removes the added pieces.
 * styleTop hides or shows the top time labels and reattaches the line container to match.
 */
package com.jaltavik.tcac.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.jaltavik.tcac.R
import kotlinx.android.synthetic.main.view_time_progress.view.*

class TimeProgressView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    var mIsStyleTop: Boolean = true

    init {
        LayoutInflater.from(context).inflate(R.layout.view_time_progress, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TimeProgressView)
        // The attribute defaults to false even though the field starts true. styleTop runs at once
        // so the layout matches the attribute.
        mIsStyleTop = ta.getBoolean(R.styleable.TimeProgressView_tp_isStyleTop, false)
        styleTop(mIsStyleTop)
        ta.recycle()
    }

    /** 添加颜色进度,如果是跨天的则需要裂开两节添加,23点-1点的话是横跨了一天先添加23点-24点,然后添加0点-1点 */
    fun addTime(star: String?, end: String?, color: Int) {
        if (end.isNullOrEmpty() || star.isNullOrEmpty()) return

        // Only the hours are compared. For 23:00-01:00, 1 < 23, so the range is drawn as
        // 23:00-24:00 plus 00:00-01:00. Each string needs a colon and a numeric hour, or split or
        // toInt fails.
        val s1 = star.split(":")[0].toInt()
        val e1 = end.split(":")[0].toInt()
        if (e1 < s1) {
            addTimes(star, "24:00", color) //开始-24点
            addTimes("00:00", end, color)  //0点-结束
        } else {
            addTimes(star, end, color)    //正常8-12
        }
    }

    private fun addTimes(star: String, end: String, color: Int) {
        //必须等页面初始化好之后才能添加
        post {
            val s1 = star.split(":")[0].toInt()
            val s2 = star.split(":")[1].toInt()
            // sR is the start in hours, e.g. 08:30 gives 8 + 30/60 = 8.5.
            val sR = s1 + s2 / 60F
            // With a one-minute unit this returns end minus start in minutes on one fixed day, so
            // 08:30 to 12:00 gives 210 and timeS 3.5 hours.
            val timeSpan = TimeUtils.getTimeSpan(
                "2022-01-01 $end:00", "2022-01-01 $star:00", 60 * 1000
            )
            val timeS = timeSpan / 60F
            val view = View(context)
            view.setBackgroundColor(ColorUtils.getColor(color))

            // In a 480 px container, a 3.5-hour span is 480 * 3.5 / 24 = 70 px wide, and a start
            // of 8.5 hours gives a 170 px margin.
            val width = (view_time_progress_con_content.width.toFloat() * (timeS / 24F)).toInt()
            val params =
                ConstraintLayout.LayoutParams(width, SizeUtils.dp2px(19F))
            // 0 is ConstraintLayout's parent id, so each piece is anchored to the container's
            // top-start corner and placed only by its margin.
            params.topToTop = 0
            params.startToStart = 0
            params.marginStart =
                (view_time_progress_con_content.width.toFloat() * (sR / 24F)).toInt()
            view.layoutParams = params
            view_time_progress_con_content.addView(view)
        }
    }

    // Pieces still waiting in post are added after this call.
    fun clearTime() = view_time_progress_con_content.removeAllViews()

    /**
     * 样式:true 隐藏顶部时间并显示线4,false 显示顶部时间
     */
    fun styleTop(b: Boolean) {
        mIsStyleTop = b
        // -1 clears a constraint. In the top style the line container hangs below the time row
        // with no padding; otherwise it is pinned to the parent top with 15 dp side padding.
        if (b) {
            view_time_progress_time_top_1.visibility = View.INVISIBLE
            view_time_progress_time_top_2.visibility = View.INVISIBLE
            view_time_progress_line_4.visibility = View.VISIBLE
            val layoutParams =
                view_time_progress_line_con.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = R.id.view_time_progress_lin_time
            layoutParams.topToTop = -1
            view_time_progress_line_con.layoutParams = layoutParams
            view_time_progress_line_con.setPadding(0, 0, 0, 0)
        } else {
            view_time_progress_time_top_1.visibility = View.VISIBLE
            view_time_progress_time_top_2.visibility = View.VISIBLE
            view_time_progress_line_4.visibility = View.INVISIBLE
            val layoutParams =
                view_time_progress_line_con.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = -1
            layoutParams.topToTop = 0
            view_time_progress_line_con.setPadding(
                SizeUtils.dp2px(15F), 0, SizeUtils.dp2px(15F), 0
            )
            view_time_progress_line_con.layoutParams = layoutParams
        }
    }
}
