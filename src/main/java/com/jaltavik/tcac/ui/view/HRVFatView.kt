/*
 * Stepper for a fan-speed level. The plus and minus buttons move mCurrentFat between mMinFat and
 * mMxFat. fatInt redraws the level icon and the play icon's alpha, and backs reports the new level
 * to both callbacks. mMxFat is 5 or 3 after fanSupportFive and 2 after setStyleIcon(1), and
 * whichever of these was called last wins. backStr keeps the last string value, which now()
 * returns.
 */
package com.jaltavik.tcac.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.configs.Constants

/**
 * Fan speed control with plus and minus buttons
 */
class HRVFatView : FrameLayout {
    private var back: (now: String) -> Unit = {}
    private var backInt: (now: Int) -> Unit = {}

    private var mMinFat: Int = 1
    private var mMxFat: Int = 5

    /**
     * Starts at 0, below mMinFat, so minus does nothing until a level is set; the first plus click
     * goes to 1.
     */
    private var mCurrentFat: Int = 0
    private var mFanSupportFive = true
    var mIsBlackTheme = false
    /**
     * Sets the callback for speed value changes
     */
    fun setBack(back: (now: String) -> Unit) {
        this.back = back
    }

    fun setBackInt(backInt: (now: Int) -> Unit) {
        this.backInt = backInt
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_hrv_fat, this)

        // The theme flag is index 0 of the TemperatureView styleable; when it is absent, the white
        // icons are used.
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.TemperatureView)
        mIsBlackTheme = typeArray.getBoolean(0, false)
        typeArray.recycle()

        findViewById<AppCompatImageView>(R.id.view_fat_add).setImageResource(
            if (mIsBlackTheme)
                R.drawable.ic_plus_black
            else R.drawable.ic_plus_white
        )

        findViewById<AppCompatImageView>(R.id.view_fat_min).setImageResource(
            if (mIsBlackTheme)
                R.drawable.ic_minus_black
            else R.drawable.ic_minus_white
        )


        findViewById<AppCompatImageView>(R.id.view_fat_add).setOnClickListener {
            // Clicks change the level only inside the bounds, and only then fire the callbacks.
            // Calling fatInt, fatStr or fanSupportFive from code fires neither.
            if (mCurrentFat < mMxFat) {
                fatInt(mCurrentFat + 1)
                backs()
            }
        }

        findViewById<AppCompatImageView>(R.id.view_fat_min).setOnClickListener {
            if (mCurrentFat > mMinFat) {
                fatInt(mCurrentFat - 1)
                backs()
            }
        }

        // Views start in three-speed mode: mMxFat becomes 3 and level 0 is drawn, so plus clicks
        // then go 1, 2, 3 and stop.
        mFanSupportFive = false
        fanSupportFive(mFanSupportFive)
    }

    /**
     * Switches between five and three fan speeds
     */
    fun fanSupportFive(fiveSpeed: Boolean) {
        mFanSupportFive = fiveSpeed
        // mCurrentFat is not clamped, so a level of 5 kept when switching to three speeds stays
        // until a button or setter changes it.
        mMxFat = if (fiveSpeed) 5 else 3
        fatInt(mCurrentFat)
    }

    /**
     * Reports the current speed to the callbacks
     */
    private fun backs() {
        // backStr is updated only when the lookup finds an entry, but backInt gets mCurrentFat in
        // either case.
        if (mFanSupportFive) {
            Constants.foundFan5Speed(mCurrentFat)?.apply {
                backStr = value
                back(backStr)
            }
        } else {
            Constants.foundFan3Speed(mCurrentFat)?.apply {
                backStr = value
                back(backStr)
            }
        }

        backInt(mCurrentFat)
    }

    /**
     * Determine which fan to display based on the passed in fan
     */
    fun fatInt(fan: Int) {
        mCurrentFat = fan
        //Default
        var i = R.drawable.ic_fan_2speed_0_black
        var p = 0.5f

        // Levels 1 and 2 show their own icon with the play icon at alpha 0.5. Level 3 reuses the
        // level-0 icon but sets alpha to 1. Any other value, 4 and 5 included, shows the level-0
        // icon at alpha 0.5.
        when (fan) {
            1 -> i =
                if (mIsBlackTheme) R.drawable.ic_fan_2speed_1_black else R.drawable.ic_fan_2speed_1_white
            2 -> {
                i =
                    if (mIsBlackTheme) R.drawable.ic_fan_2speed_2_black else R.drawable.ic_fan_2speed_2_white
            }
            3 -> {
                p = 1f
                i =
                    if (mIsBlackTheme) R.drawable.ic_fan_2speed_0_black else R.drawable.ic_fan_2speed_0_white
            }

            else -> {
                i =
                    if (mIsBlackTheme) R.drawable.ic_fan_2speed_0_black else R.drawable.ic_fan_2speed_0_white
            }
        }

        findViewById<AppCompatImageView>(R.id.view_fat_por).setImageResource(i)
        findViewById<AppCompatImageView>(R.id.view_hrv_icon_play).alpha = p
    }

    private var backStr = ""

    /**
     * Return current fan status
     */
    fun now(): String = backStr

    /**
     * Return current fan status
     */
    fun nowInt(): Int = mCurrentFat

    /**
     * Sets the fan speed from its string value
     */
    fun fatStr(string: String) {
        if (mFanSupportFive) {
            Constants.foundFan5Speed(string)?.apply {
                backStr = value
                fatInt(ordinal)
            }
        } else {
            Constants.foundFan3Speed(string)?.apply {
                backStr = value
                fatInt(ordinal)
            }
        }
        // Non-empty input overrides the looked-up value, so backStr holds the raw string even when
        // no entry matched and the level stayed unchanged.
        if (string.isNotEmpty()) backStr = string
    }

    fun setStyleIcon(it: Int?) {
        // The play icon is first made visible by getViewVisibility(true). Style 1 then applies
        // getViewVisibility(false) and caps the maximum at 2 without clamping the current level.
        // Styles 2 to 4 swap its image, and null or any other value leaves it visible.
        findViewById<AppCompatImageView>(R.id.view_hrv_icon_play).visibility =
            getViewVisibility(true)
        when (it) {
            1 -> {
                findViewById<AppCompatImageView>(R.id.view_hrv_icon_play).visibility =
                    getViewVisibility(false)
                mMxFat = 2
            }

            2 -> findViewById<AppCompatImageView>(R.id.view_hrv_icon_play).setImageResource(
                if (mIsBlackTheme) R.drawable.ic_hvr_home_type_black_nor else R.drawable.ic_hvr_home_type_white_nor
            )

            3 -> findViewById<AppCompatImageView>(R.id.view_hrv_icon_play).setImageResource(
                if (mIsBlackTheme) R.drawable.ic_hvr_home_type_black_left else R.drawable.ic_hvr_home_type_white_left
            )

            4 -> findViewById<AppCompatImageView>(R.id.view_hrv_icon_play).setImageResource(
                if (mIsBlackTheme) R.drawable.ic_hvr_home_type_black_right else R.drawable.ic_hvr_home_type_white_right
            )

            else -> {}
        }
    }
}
