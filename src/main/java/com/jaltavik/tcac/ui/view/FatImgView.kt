/*
 * Shows a fan-speed level as a drawable, from either a five-level or a three-level icon set. The
 * constructor draws level 0 of the five-level set. Callers pass a speed string to fatStr, which
 * looks it up through Constants and draws the matched entry's ordinal via fatInt. The flag set by
 * fanSupportFive picks both the lookup and the icon set.
 */
package com.jaltavik.tcac.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.configs.Constants

/**
 * Shows the fan speed icon
 */
class FatImgView : AppCompatImageView {
    /**
     * Only stored here; changing it redraws nothing until the next fatStr call.
     */
    private var mFanSupportFive: Boolean = true

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        fatInt(0)
    }

    fun fanSupportFive(fiveSpeed: Boolean){
        mFanSupportFive = fiveSpeed
    }

    /**
     * Sets the icon for a fan speed level
     */
    private fun fatInt(fan: Int) {
        var i = R.drawable.ic_air_volume_0
        when (fan) {
            1 -> i = R.drawable.ic_air_volume_1
            2 -> i = R.drawable.ic_air_volume_2
            3 -> {
                i = R.drawable.ic_air_volume_3
            }
            4 -> {
                i = R.drawable.ic_air_volume_4
            }
            5 -> {
                i = R.drawable.ic_air_volume_5
            }
        }

        // The three-level set replaces whatever the first when chose. For example, fan 4 in this
        // mode falls back to the level-0 icon, and so does any value outside 1..3.
        if (!mFanSupportFive){
            i = R.drawable.ic_fan_speed3_0_white
            when (fan) {
                1 -> i = R.drawable.ic_fan_speed3_1_white
                2 -> {
                    i = R.drawable.ic_fan_speed3_2_white
                }
                3 -> {
                    i = R.drawable.ic_fan_speed3_3_white
                }
            }
        }

        setImageResource(i)
    }

    /**
     * Sets the icon from a fan speed value
     */
    fun fatStr(string: String) {
        if (mFanSupportFive) {
            // A null lookup leaves the current icon unchanged.
            Constants.foundFan5Speed(string)?.apply {
                fatInt(ordinal)
            }
        }else {
            Constants.foundFan3Speed(string)?.apply {
                fatInt(ordinal)
            }
        }
    }

}
