/*
 * On/off switch drawn as an image: each click flips mIsCheck, redraws, and passes the new state to
 * change.
 */
package com.jaltavik.tcac.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.jaltavik.tcac.R

class SwitchImageView : AppCompatImageView {

    var mIsCheck = true
    var change: (Boolean) -> Unit = {}
    /**
     * Replaces the callback, which only clicks invoke; calling setCheck from code does not.
     */
    fun change(change: (Boolean) -> Unit) {
        this.change = change
    }


    /**
     * Both constructors start in the on state and attach the same toggle listener.
     */
    constructor(context: Context) : super(context) {
        setCheck(mIsCheck)

        setOnClickListener {
            setCheck(!mIsCheck)
            change(mIsCheck)
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setCheck(mIsCheck)

        setOnClickListener {
            setCheck(!mIsCheck)
            change(mIsCheck)
        }
    }

    fun setCheck(boolean: Boolean) {
        mIsCheck = boolean

        if (boolean) {
            setImageResource(R.drawable.ic_switch_on)
        } else {
            setImageResource(R.drawable.ic_switch_off)
        }
    }

}
