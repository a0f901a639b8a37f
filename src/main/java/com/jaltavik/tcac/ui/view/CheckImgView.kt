/*
 * Image-based checkbox: the checked state comes from the CheckImgView styleable at inflation, and
 * setCheck keeps mCheck and the shown drawable in step.
 */
package com.jaltavik.tcac.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.SizeUtils
import com.jaltavik.tcac.R

class CheckImgView(context: Context, attributeSet: AttributeSet) : AppCompatImageView(context, attributeSet) {
    /**
     * Public to read but changed only through setCheck, so the state and the image cannot drift
     * apart.
     */
    var mCheck = false
        private set

    init {
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.CheckImgView)
        // Index 0 of the styleable; the view starts unchecked when the attribute is absent.
        val boolean = typeArray.getBoolean(0, false)
        typeArray.recycle()
        setCheck(boolean)
        val paddings = SizeUtils.dp2px(6f)
        setPadding(paddings, paddings, paddings, paddings)
    }

    fun setCheck(boolean: Boolean) {
        mCheck = boolean
        if (boolean) {
            setImageResource(R.drawable.ic_check_per)
        } else {
            setImageResource(R.drawable.ic_check_nor)
        }
    }
}
