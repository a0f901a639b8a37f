/*
 * Shows a fan-speed gear as an icon with plus and minus buttons and reports gear changes as
 * strings. Clicks step mCurrentFat within mMinFat..mMxFat, redraw the icon through fatInt and then
 * call backs. backs maps the gear to a string through the five- or three-speed lookup in
 * Constants, stores it in backStr and passes it to the callback from setBack. fatStr goes the
 * other way: it sets the gear from a string without calling back, and now returns the last string.
 * fatStr parses with whichever table fanSupportFive has chosen, so the mode should be set before
 * the gear.
 */
package com.jaltavik.tcac.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import by.melvono.nativeandroid.util.getViewVisibilityTransparent
import com.jaltavik.tcac.R
import com.jaltavik.tcac.configs.Constants
import kotlinx.android.synthetic.main.view_temperature_fat.view.*

class TemperatureFatView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /** 当前风量挡位 */
    private var mCurrentFat = 0

    /** 风扇挡位最大值,等于5 是5档(默认),等于3是3档 */
    private var mMxFat = 5

    /** 风扇挡位最小值 */
    private var mMinFat = 1

    /** 挡位变化回调 */
    private var back: (String) -> Unit = {}

    // Holds the last gear string sent to the callback or given to fatStr. It stays empty until
    // either happens and is what now returns.
    private var backStr: String = ""

    /** 机器风扇是否支持5挡,默认是5挡 */
    private var mFanSupportFive: Boolean = true

    /** 是否是黑色主题 */
    var mIsBlackTheme = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_temperature_fat, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TemperatureFatView)
        mIsBlackTheme = ta.getBoolean(R.styleable.TemperatureFatView_tfv_isBBlackTheme, false)
        val visibilityAdd = ta.getBoolean(R.styleable.TemperatureFatView_tfv_visibilityAdd, true)
        val visibilityMin = ta.getBoolean(R.styleable.TemperatureFatView_tfv_visibilityAdd, true)
        ta.recycle()

        view_fat_add.visibility = getViewVisibilityTransparent(visibilityAdd)
        view_fat_min.visibility = getViewVisibilityTransparent(visibilityMin)

        view_fat_add.setImageResource(if (mIsBlackTheme) R.drawable.ic_plus_black else R.drawable.ic_plus_white)
        view_fat_min.setImageResource(if (mIsBlackTheme) R.drawable.ic_minus_black else R.drawable.ic_minus_white)

        view_fat_add.setOnClickListener {
            // mCurrentFat starts at 0, below mMinFat, so the first plus click goes to gear 1.
            // Minus does nothing until a gear above 1 has been set.
            if (mCurrentFat < mMxFat) {
                mCurrentFat++
                fatInt(mCurrentFat)
                backs()
            }
        }

        view_fat_min.setOnClickListener {
            if (mCurrentFat > mMinFat) {
                mCurrentFat--
                fatInt(mCurrentFat)
                backs()
            }
        }
    }

    fun setBack(back: (String) -> Unit) {
        this.back = back
    }

    fun fanSupportFive(b: Boolean) {
        mFanSupportFive = b
        // Only the upper bound changes here. A gear already above 3 is kept and redrawn, and in
        // three-gear mode it gets the zero icon until it is stepped down.
        mMxFat = if(mFanSupportFive) 5 else 3
        fatInt(mCurrentFat)
    }

    private fun backs() {

        // The mode chooses the lookup. When the lookup yields null, neither backStr nor the
        // callback changes.
        if (mFanSupportFive) {
            val s = Constants.foundFan5Speed(mCurrentFat)
            s?.let {
                backStr = it.value
                back(it.value)
            }
        } else {
            val s = Constants.foundFan3Speed(mCurrentFat)
            s?.let {
                backStr = it.value
                back(it.value)
            }
        }
    }

    private fun fatInt(fan: Int) {
        mCurrentFat = fan
        //风扇挡位-5档
        var res = if (mIsBlackTheme) {
            when (fan) {
                1 -> R.drawable.ic_fan_5speed_1_black
                2 -> R.drawable.ic_fan_5speed_2_black
                3 -> R.drawable.ic_fan_5speed_3_black
                4 -> R.drawable.ic_fan_5speed_4_black
                5 -> R.drawable.ic_fan_5speed_5_black
                else -> R.drawable.ic_fan_5speed_0_black
            }
        } else {
            when (fan) {
                1 -> R.drawable.ic_fan_5speed_1_white
                2 -> R.drawable.ic_fan_5speed_2_white
                3 -> R.drawable.ic_fan_5speed_3_white
                4 -> R.drawable.ic_fan_5speed_4_white
                5 -> R.drawable.ic_fan_5speed_5_white
                else -> R.drawable.ic_fan_5speed_0_white
            }
        }

        //风扇挡位-3档
        if (!mFanSupportFive) {
            res = if (mIsBlackTheme) {
                when (fan) {
                    1 -> R.drawable.ic_fan_3speed_1_black
                    2 -> R.drawable.ic_fan_3speed_2_black
                    3 -> R.drawable.ic_fan_3speed_3_black
                    else -> R.drawable.ic_fan_3speed_0_black
                }
            } else {
                when (fan) {
                    1 -> R.drawable.ic_fan_3speed_1_white
                    2 -> R.drawable.ic_fan_3speed_2_white
                    3 -> R.drawable.ic_fan_3speed_3_white
                    else -> R.drawable.ic_fan_3speed_0_white
                }
            }
        }

        view_fat_por.setImageResource(res)
    }

    fun now(): String {
        return backStr
    }

    fun fatStr(string: String) {
        if (mFanSupportFive) {
            val s = Constants.foundFan5Speed(string)
            s?.let {
                backStr = it.value
                // The entry's ordinal is passed as the gear, so gear numbers follow the order of
                // entries in the lookup.
                fatInt(it.ordinal)
            }
        } else {
            val s = Constants.foundFan3Speed(string)
            s?.let {
                backStr = it.value
                fatInt(it.ordinal)
            }
        }
        // Any non-empty input overwrites backStr even when no entry matched. In that case now
        // returns the raw string while the icon stays unchanged.
        if (string.isNotEmpty()) {
            backStr = string
        }
    }
}
