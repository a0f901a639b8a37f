/*
 * Shows a time picker made of an hour wheel (00 to 23) and a minute wheel in ten-minute steps,
 * with a title and an optional on/off switch read from the TimeView styled attributes. Both wheels
 * share one "HH:MM" string built by time(), which goes to the change callback on every wheel
 * selection and is parsed back into numbers by getHour, getMin and getHourMin. The switch dims the
 * content through openShow and reports its state to the onDaySwitch callback. setTime either
 * positions the wheels or, for an empty string, turns the switch off and dims the view.
 */
package com.jaltavik.tcac.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.blankj.utilcode.util.ColorUtils
import com.contrarywind.view.WheelView
import com.jaltavik.tcac.R

open class TimeView : FrameLayout {

    /**
     * Default no-op callbacks, replaced by change and onDaySwitch; events that happen before those
     * setters run are dropped.
     */
    private var block: (String) -> Unit = {}
    private var blockSwitch: (Boolean) -> Unit = {}

    private val hour = ArrayWheelAdapter(listOf("00", "01", "02", "03", "04", "05", "06", "07", "08",
        "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
        "20", "21", "22", "23"))
    private val mins = ArrayWheelAdapter(listOf("00", "10", "20", "30", "40", "50"))

    constructor(context: Context,
        a: AttributeSet) : super(context, a) {
        LayoutInflater.from(context).inflate(R.layout.view_time, this)
        // The title is read from styleable index 1 and the show-switch flag from index 0; the
        // array is recycled right after reading.
        val array = context.obtainStyledAttributes(a, R.styleable.TimeView)
        val string = array.getString(1)
        mIsShowSwitch = array.getBoolean(0, false)
        array.recycle()

        findViewById<WheelView>(R.id.time_wheel_hour)
            .adapter = hour
        findViewById<WheelView>(R.id.time_wheel_min)
            .adapter = mins


        findViewById<WheelView>(R.id.time_wheel_hour)
            .setTextSize(60F)
        findViewById<WheelView>(R.id.time_wheel_min)
            .setTextSize(60F)

        findViewById<WheelView>(R.id.time_wheel_hour)
            .setDividerColor(ColorUtils.getColor(android.R.color.transparent))
        findViewById<WheelView>(R.id.time_wheel_min)
            .setDividerColor(ColorUtils.getColor(android.R.color.transparent))

        setTitle(string)
        setSwitchImage(mIsShowSwitch)


        findViewById<SwitchImageView>(R.id.view_time_switch)
            .change {
                openShow(it)
                mIsShowSwitch = it
                blockSwitch(it)
            }

        findViewById<WheelView>(R.id.time_wheel_hour)
            .setOnItemSelectedListener {
                block(time())
            }

        findViewById<WheelView>(R.id.time_wheel_min)
            .setOnItemSelectedListener {
                block(time())
            }
    }

    /**
     * Starts from the styled attribute, which only decides whether the switch is visible, then
     * holds the switch's checked state after each toggle.
     */
    var mIsShowSwitch = false

    // Dims the title, wheels and one-day label while the switch is off
    private fun openShow(it: Boolean) {

        val alpha = if (!it) 0.5F else 1F
        findViewById<TextView>(R.id.view_time_title)
            .setAlpha(alpha)
        findViewById<LinearLayout>(R.id.view_time_lin)
            .setAlpha(alpha)
        findViewById<TextView>(R.id.time_wheel_one_day)
            .setAlpha(alpha)
    }

    private fun setTitle(name: String?) {
        findViewById<TextView>(R.id.view_time_title)
            .setText(name ?: "")
    }

    fun getTime(): String {
        val time = time()

        return time
    }

    fun showOneDay(bo: Boolean) {
        findViewById<TextView>(R.id.time_wheel_one_day)
            .visibility = if (bo) VISIBLE else GONE
    }

    private fun setSwitchImage(it: Boolean) {
        findViewById<SwitchImageView>(R.id.view_time_switch).visibility =
            if (it) VISIBLE else GONE
    }


    fun change(change: (String) -> Unit) {
        block = change
    }

    fun onDaySwitch(change: (Boolean) -> Unit) {
        blockSwitch = change
    }

    /**
     * Reads each wheel's current position and maps it back through its adapter, e.g. positions 7
     * and 3 give "07:30".
     */
    private fun time() =
        "${hour.getItem(findViewById<WheelView>(R.id.time_wheel_hour).currentItem)}:" +
                "${mins.getItem(findViewById<WheelView>(R.id.time_wheel_min).currentItem)}"

    open fun getHour() = time().split(":")[0].toInt()
    open fun getMin() = time().split(":")[1].toInt()
    /**
     * Minutes since midnight, e.g. "07:30" gives 7 * 60 + 30 = 450.
     */
    fun getHourMin(): Int {
        return getHour() * 60 + getMin()
    }

    /**
     * Each part must match an adapter entry as two-digit text, e.g. "07:30" selects hour index 7
     * and minute index 3; an empty string leaves the wheels where they are.
     */
    fun setTime(end: String) {
        if (end.isEmpty()) {
            findViewById<SwitchImageView>(R.id.view_time_switch).setCheck(false)
            openShow(false)
            return
        }
        val s = end.split(":")[0]
        val s1 = end.split(":")[1]
        findViewById<WheelView>(R.id.time_wheel_hour).currentItem = hour.indexOf(s)
        findViewById<WheelView>(R.id.time_wheel_min).currentItem = mins.indexOf(s1)
    }
}
