/*
 * Shows a setpoint temperature with up and down buttons, its unit, and a line with the current
 * reading. A click steps settingValue by incrementValue only when mCanClick is true and the value
 * is inside minV..maxV. It then redraws through setSettingC and passes the new value to the
 * callback from setBack. mCanClick starts false, so the buttons respond only after setMaxMinValue
 * has set both the permission and the range. Number formatting and the unit text come from
 * showFString and unit, both fed the ImplPasswordManager created in init.
 */
package com.jaltavik.tcac.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.showFString
import com.jaltavik.tcac.extenstions.unit
import com.jaltavik.tcac.managers.ImplPasswordManager
import kotlinx.android.synthetic.main.view_temperature.view.*

/**
 * 这是一个物质看摄氏华氏温度 带百分比
 */
class TemperatureView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    // This is created at the end of init and is used only by the formatting helpers.
    private lateinit var passwordManager: ImplPasswordManager

    /** 温度单位 true:百分比/false:摄氏度或华氏度 */
    private var mPercentageType: Boolean = false

    /** 摄氏度最小值 */
    private var minV: Float = 18F

    /** 摄氏度最大值 */
    private var maxV: Float = 29F

    /** 摄氏度增减单位 */
    private var incrementValue = 0.5f

    /** 目前的设置点温度 */
    private var settingValue: Float = 25F

    /** 是否可以点击 */
    private var mCanClick: Boolean = false

    private var back: (Float) -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.view_temperature, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TemperatureView)
        val blackTheme = ta.getBoolean(R.styleable.TemperatureView_is_black_theme, false)
        ta.recycle()
        val temperatureColor = if (blackTheme) R.color.colorBlack else R.color.colorWhite
        txt_degrees.setTextColor(ColorUtils.getColor(temperatureColor))
        txt_unit.setTextColor(ColorUtils.getColor(temperatureColor))

        view_plus.setImageResource(if (blackTheme) R.drawable.ic_up_black else R.drawable.ic_up_white)
        view_minus.setImageResource(if (blackTheme) R.drawable.ic_down_black else R.drawable.ic_down_white)
        // The check runs on the value before the step. A value on the step grid therefore stops
        // exactly at the limit: 28.5 + 0.5 gives 29, and the next click is ignored while maxV is
        // 29.
        view_plus.setOnClickListener { if (mCanClick) if (settingValue < maxV) {
            setSettingC(settingValue + incrementValue)
            back(settingValue)
        } }
        view_minus.setOnClickListener { if (mCanClick) if (settingValue > minV) {
            setSettingC(settingValue - incrementValue)
            back(settingValue)
        } }
        passwordManager = ImplPasswordManager(context)
    }

    fun setBack(back: (Float) -> Unit) {
        this.back = back
    }

    /** 设置现在的设置温度
     * @param degrees 当前设置的温度值,是摄氏华氏还是百分比，需要系统根据全局参数判断
     */
    fun setSettingC(degrees: Float?) {
        // Null is ignored, leaving both settingValue and the shown text unchanged.
        if (degrees == null) return
        settingValue = degrees
        txt_degrees.text = degrees.showFString(passwordManager)
        // The unit label is repositioned on every call. For degrees it is pinned to the container
        // top with a 15 dp margin and 80 sp text; for the percent sign it is pinned to the bottom
        // with a 30 dp margin and 48 sp text.
        if (!mPercentageType) {
            txt_unit.text = unit(passwordManager)
            txt_unit.textSize = 80F
            val layoutParams = txt_unit.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToTop = R.id.view_temperature_con
            layoutParams.topMargin = SizeUtils.dp2px(15F)
            txt_unit.layoutParams = layoutParams
        } else {
            txt_unit.text = "%"
            txt_unit.textSize = 48F
            val layoutParams = txt_unit.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToTop = -1
            layoutParams.bottomToBottom = R.id.view_temperature_con
            layoutParams.bottomMargin = SizeUtils.dp2px(30F)
            txt_unit.layoutParams = layoutParams
        }
    }

    /** 设置现在的实际温度
     * @param degrees 当前实际的温度值,是摄氏华氏还是百分比，需要系统根据全局参数判断
     */
    fun setNow(degrees: Float?, isHWM: Boolean) {
        if (degrees == null) return

        // The arrow after the reading comes from comparing it with settingValue. A reading equal
        // to the setpoint gets the same arrow as one above it.
        val string = StringUtils.getString(
            R.string.now_temperature, degrees.showFString(passwordManager)
                .plus(unit(passwordManager)).plus(
                    if (degrees < this.settingValue) "\u2191" else "\u2193"
                )
        )

        // When isHWM is true, a fixed string replaces the formatted reading.
        now_c_one.text = if (isHWM) StringUtils.getString(R.string.now_temperature_hwm) else string
    }

    fun setIncrementValue(incrementValue: Float) {
        this.incrementValue = incrementValue
    }

    /**
     * @param temperatureMax 摄氏度最大值，如果为0F或小于temperatureMin 则显示默认值
     * @param temperatureMin 摄氏度最小值，如果为0F或大于temperatureMax 则显示默认值
     * @param isHwm 冷热水机
     */
    fun setMaxMinValue(temperatureMax: Float?, temperatureMin: Float?, isHwm: Boolean) {
        var max = temperatureMax ?: 0F
        var min = temperatureMin ?: 0F
        // Clicks are allowed only when the given range lies within the fixed limits: 25..50 with
        // isHwm, 18..29 otherwise. Null bounds become 0 and so fail the min check.
        mCanClick = if (isHwm) {
            min >= 25F && max <= 50F
        } else {
            min >= 18F && max <= 29F
        }
        // mCanClick was already computed from the given values before this fallback. For example,
        // min 20 with max 0 leaves clicks enabled while the range becomes 18..29.
        if (min <= 0F || max <= 0F || min >= max) {
            if (isHwm) {
                max = 50F
                min = 25F
            } else {
                max = 29F
                min = 18F
            }
        }
        this.maxV = max
        this.minV = min
    }

    fun now(): Float {
        return settingValue
    }

    /**
     * 温度单位 true:百分比/false:摄氏度或华氏度
     */
    fun setPercentageType(type: Boolean) {
    }
}
