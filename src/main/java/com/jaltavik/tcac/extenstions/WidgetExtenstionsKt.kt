/*
 * Extension and top-level helpers that link the app's mode, schedule and time strings to UI
 * resources and device values. The mode value strings from Model are mapped by modelIcon,
 * modelString and modelColor, and models and modelsAll call these to build SupportedMode lists.
 * Schedule times are "HH:mm" strings. timeZoneGmt shifts a time by the default zone's raw offset
 * and reports the day change through a callback, and weekZoneGmt takes that -1/0/1 to rotate
 * weekday names. defS and the private pList fill in missing default entries in schedule items in
 * place. The rest handle EditText validation, temperature units and left drawables on a TextView.
 */
@file:JvmName("WidgetExtenstionsKt")

package com.jaltavik.tcac.extenstions

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import by.melvono.blemodule.models.RemoteMode
import by.melvono.blemodule.models.TemperatureFormat
import by.melvono.blemodule.models.cToF
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.material.textfield.TextInputLayout
import com.jaltavik.tcac.R
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.configs.Constants.Fan3Speed
import com.jaltavik.tcac.configs.Constants.Fan5Speed
import com.jaltavik.tcac.configs.Constants.Model
import com.jaltavik.tcac.configs.Constants.Type
import com.jaltavik.tcac.configs.Constants.WeekEnum
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.DeviceInfoResponse
import com.jaltavik.tcac.models.ScheduleList
import com.jaltavik.tcac.models.ScheduleTypeValue
import com.jaltavik.tcac.ui.screens.home.SupportedMode
import com.jaltavik.tcac.utils.TopGravityDrawable
import com.jaltavik.tcac.utils.getActivity
import java.util.ArrayList
import java.util.LinkedList
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * Adds an after-text-changed check and also checks the current text right away, so the error shows
 * before the first edit. Each call adds one more watcher, so calling this twice on one field runs
 * both validators.
 */
fun EditText.validate(validator: (String) -> Boolean, message: String) {
    doAfterTextChanged {
        error = if (validator(it)) null else message
    }
    error = if (validator(text.toString())) null else message
}

/**
 * Wraps TextWatcher so callers only handle the final text as a String; the before and on-change
 * callbacks are left empty.
 */
fun EditText.doAfterTextChanged(function: (String) -> Unit) {
    val editText = this
    editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun afterTextChanged(e: Editable) {
            function(e.toString())
        }
    })
}

fun TextInputLayout.showError(messageError: String?) {
    // A null message turns the error area off, so clearing the error also removes its space
    // instead of leaving an empty error line.
    isErrorEnabled = messageError != null
    error = messageError
}

/**
 * Any value not listed here returns 0, which is not a drawable id, so callers must check for it.
 * All three auto variants share one icon, and Off and Stop share one.
 */
fun String.modelIcon(): Int =
    when (this) {
        Model.Heat.value -> R.drawable.ic_mode_heat
        Model.Cool.value -> R.drawable.ic_mode_cool
        Model.Auto.value, Model.AutoHeat.value, Model.AutoCool.value -> R.drawable.ic_mode_new_auto
        Model.Fan.value -> R.drawable.ic_mode_fan
        Model.Dry.value -> R.drawable.ic_mode_smart_dry_new
        Model.Off.value, Model.Stop.value -> R.drawable.ic_mode_off_black
        Model.VentilationNormal.value -> R.drawable.ic_hvr_02
        Model.VentilationALL.value -> R.drawable.ic_hvr_01
        Model.VentilationAutoMatic.value -> R.drawable.ic_hvr_03
        else -> 0
    }

@JvmName("modelIconOf")
fun modelIcon(model: String): Int = model.modelIcon()

/**
 * Only Off gets a label here. Stop and any unknown value give an empty string, though modelIcon
 * does give Stop an icon.
 */
fun String.modelString(): String =
    when (this) {
        Model.Heat.value -> StringUtils.getString(R.string.heat)
        Model.Cool.value -> StringUtils.getString(R.string.cool)
        Model.Auto.value, Model.AutoHeat.value, Model.AutoCool.value -> StringUtils.getString(R.string.auto)
        Model.Fan.value -> StringUtils.getString(R.string.fan)
        Model.Dry.value -> StringUtils.getString(R.string.dry)
        Model.Off.value -> StringUtils.getString(R.string.off)
        Model.VentilationNormal.value -> StringUtils.getString(R.string.ventilation_normal)
        Model.VentilationALL.value -> StringUtils.getString(R.string.ventilation_all)
        Model.VentilationAutoMatic.value -> StringUtils.getString(R.string.ventilation_auto)
        else -> ""
    }

/**
 * AutoCool and any unknown value fall to the else branch, so they get the heat colour; AutoHeat
 * maps to it explicitly.
 */
fun String.modelColor(): Int =
    when (this) {
        Model.Heat.value -> R.color.colorModeNewHeat
        Model.Cool.value -> R.color.colorModeNewCool
        Model.Auto.value -> R.color.colorModeNewAuto
        Model.AutoHeat.value -> R.color.colorModeNewHeat
        Model.Fan.value -> R.color.colorModeNewfan
        Model.Dry.value -> R.color.colorModeNewDry
        Model.Off.value, Model.Stop.value -> R.color.colorBlack
        Model.VentilationNormal.value, Model.VentilationALL.value, Model.VentilationAutoMatic.value -> R.color.colorModeNewAuto
        else -> R.color.colorModeNewHeat
    }

@JvmName("modelColorOf")
fun modelColor(model: String): Int = model.modelColor()

/**
 * Builds the selectable modes in the order of the given list, with Off first. Heat, Cool, Auto and
 * Dry take limits from their matching range, and other modes have no limits. Values not matched
 * here are skipped, including AutoHeat and AutoCool. A null list gives an empty result.
 */
fun models(
    models: LinkedList<String>?,
    heat: DeviceInfoResponse.TemperatureRange?,
    cool: DeviceInfoResponse.TemperatureRange?,
    auto: DeviceInfoResponse.TemperatureRange?,
    dry: DeviceInfoResponse.TemperatureRange?
): MutableList<SupportedMode> {
    // This inserts Off into the caller's own list. Passing the same list twice gives two Off
    // entries, and two Off modes in the result.
    models?.addFirst(Model.Off.value)
    val modes = arrayListOf<SupportedMode>()
    models?.forEach {
        when (it) {
            Model.Heat.value -> modes.add(
                SupportedMode(
                    icon = it.modelIcon(),
                    text = it.modelString(),
                    mode = RemoteMode.HEAT,
                    enabled = true,
                    value = it,
                    upperLimit = heat?.upperLimit,
                    lowerLimit = heat?.lowerLimit
                )
            )
            Model.Cool.value -> modes.add(
                SupportedMode(
                    icon = it.modelIcon(),
                    text = it.modelString(),
                    mode = RemoteMode.COOL,
                    enabled = true,
                    value = it,
                    upperLimit = cool?.upperLimit,
                    lowerLimit = cool?.lowerLimit
                )
            )
            Model.Auto.value -> modes.add(
                SupportedMode(
                    icon = it.modelIcon(),
                    text = it.modelString(),
                    mode = RemoteMode.AUTO,
                    enabled = true,
                    value = it,
                    upperLimit = auto?.upperLimit,
                    lowerLimit = auto?.lowerLimit
                )
            )
            Model.Fan.value -> modes.add(
                SupportedMode(
                    icon = it.modelIcon(),
                    text = it.modelString(),
                    mode = RemoteMode.FAN,
                    enabled = true,
                    value = it
                )
            )
            // Dry is sent as REGULAR_DRY_HIGH, and its limits come from the dry range.
            Model.Dry.value -> modes.add(
                SupportedMode(
                    icon = it.modelIcon(),
                    text = it.modelString(),
                    mode = RemoteMode.REGULAR_DRY_HIGH,
                    enabled = true,
                    value = it,
                    upperLimit = dry?.upperLimit,
                    lowerLimit = dry?.lowerLimit

                )
            )
            Model.Off.value -> modes.add(
                SupportedMode(
                    icon = it.modelIcon(),
                    text = it.modelString(),
                    mode = RemoteMode.OFF,
                    enabled = true,
                    value = it
                )
            )
            Model.VentilationNormal.value -> modes.add(
                SupportedMode(
                    icon = it.modelIcon(),
                    text = it.modelString(),
                    mode = RemoteMode.VEN_NOR,
                    enabled = true,
                    value = it
                )
            )
            Model.VentilationALL.value -> modes.add(
                SupportedMode(
                    icon = it.modelIcon(),
                    text = it.modelString(),
                    mode = RemoteMode.VEN_ALL,
                    enabled = true,
                    value = it
                )
            )
            Model.VentilationAutoMatic.value -> modes.add(
                SupportedMode(
                    icon = it.modelIcon(),
                    text = it.modelString(),
                    mode = RemoteMode.VEN_AUTO,
                    enabled = true,
                    value = it
                )
            )
        }
    }
    return modes
}

fun modelsAll(
    models: LinkedList<String>?,
    heat: DeviceInfoResponse.TemperatureRange?,
    cool: DeviceInfoResponse.TemperatureRange?,
    auto: DeviceInfoResponse.TemperatureRange?,
    dry: DeviceInfoResponse.TemperatureRange?
): List<SupportedMode> {
    // Appends AUTO_COOL and then AUTO_HEAT after everything models returns. Both use the auto
    // range for their limits, whether or not the device list contains them.
    val modes = models(models, heat, cool, auto, dry)
    modes.add(
        SupportedMode(
            icon = Model.AutoCool.value.modelIcon(),
            text = Model.AutoCool.value.modelString(),
            mode = RemoteMode.AUTO_COOL,
            enabled = true,
            value = Model.AutoCool.value,
            upperLimit = auto?.upperLimit,
            lowerLimit = auto?.lowerLimit

        )
    )
    modes.add(
        SupportedMode(
            icon = Model.AutoHeat.value.modelIcon(),
            text = Model.AutoHeat.value.modelString(),
            mode = RemoteMode.AUTO_HEAT,
            enabled = true,
            value = Model.AutoHeat.value,
            upperLimit = auto?.upperLimit,
            lowerLimit = auto?.lowerLimit

        )
    )
    return modes
}


/**
 * Converts an "HH:mm" time by the default zone's raw offset. With toZone true the offset is
 * subtracted; with false or null it is added. Null or empty input returns "" and does not call
 * back. Input without ':' or with non-numeric parts throws.
 */
fun timeZoneGmt(hourMin: String?, toZone: Boolean? = true, back: ((Int) -> Unit)? = null): String {
    hourMin ?: return ""
    if (hourMin.isEmpty()) return ""
    val hour = hourMin.split(":")[0].toInt()
    val min = hourMin.split(":")[1].toInt()
    val timeZone: TimeZone = TimeZone.getDefault()
    // rawOffset leaves out daylight saving, so the shift is the same all year.
    val offsetTime = timeZone.rawOffset
    // A fixed reference midnight, parsed in the default zone, anchors the sum. Formatting it back
    // gives both the shifted clock time and a day that can be compared against the reference.
    var time = TimeUtils.string2Millis("2022-08-02 00:00:00")
    val date: Long = if (toZone == true) {
        time + hour * 60 * 60 * 1000 + min * 60 * 1000 - offsetTime
    } else {
        time + hour * 60 * 60 * 1000 + min * 60 * 1000 + offsetTime
    }
    val timeGtm = TimeUtils.millis2String(date, "HH:mm")
    // Worked example at +08:00 (28,800,000 ms) with "03:30" and toZone true: midnight + 3.5 h - 8
    // h lands at 19:30 the day before, so the day difference is -1. This assumes the result stays
    // within the reference day's month.
    val dayGtm = TimeUtils.millis2String(date, "dd").toInt() - "02".toInt()
    // The -1, 0 or 1 passed here is the day argument weekZoneGmt expects.
    back?.invoke(dayGtm)
    LogUtils.e("设置时间：$hourMin 时区时间：${offsetTime / 3600000f} 转换后时间：$timeGtm ,backDay:$dayGtm")
    return timeGtm
}

/**
 * "07:45" gives 7 * 60 + 45 = 465. Unlike toMin, there is no null or empty guard.
 */
fun toRelativeMin(time: String): Int {
    return time.split(":")[0].toInt() * 60 + time.split(":")[1].toInt()
}

/**
 * Returns minutes since the epoch for the time on the reference day. With oneDay set, it uses the
 * day after, so a time past midnight compares later than one on the reference day.
 */
fun toAbsoluteMin(time: String, oneDay: Boolean): Long {
    val hour = time.split(":")[0].toInt()
    val min = time.split(":")[1].toInt()
    return (TimeUtils.string2Millis("2022-08-${if (oneDay) "03" else "02"} 00:00:00") + hour * 60 * 60 * 1000 + min * 60 * 1000) / 60 / 1000
}

/**
 *
 * 周时区转换
 * -1  左旋 1天   2/3（周二朔日 ,0 ：不旋转 ）1 ：右旋 1天
 * @param day -1,0,1
 * @param weekOld 原始时间
 *
 * */
fun weekZoneGmt(day: Int, weekOld: List<String>?): List<String>? {
    weekOld ?: return null
    if (weekOld.isNullOrEmpty()) return null
    val week = weekOld.getOrNull(0)
    if (week.isNullOrEmpty()) return null
    // No shift, or a list of all seven days, is returned unchanged because rotating a full week
    // changes nothing.
    if (day == 0 || weekOld.size == 7) return weekOld
    val weekNew = mutableListOf<String>()
    val newDays = mutableListOf<Int>()
    weekOld.forEach {
        // valueOf throws if a name is not a WeekEnum constant.
        val curDay = WeekEnum.valueOf(it)
        // Other days just move by ordinal + day. Monday and Sunday are set to fixed indexes below
        // instead, because they sit at the ends of the rotation.
        var newDay = curDay.ordinal + day
        when (curDay) {
            // Monday gives 6 when shifted back (-1 + 7) and 1 when shifted forward.
            WeekEnum.Monday -> {
                newDay = if (day < 0) {
                    //左旋
                    day + 7
                } else {
                    //右旋
                    day
                }
            }
            // Sunday gives 5 when shifted back (-1 + 6) and 0 when shifted forward (1 - 1).
            WeekEnum.Sunday -> {
                newDay = if (day < 0) {
                    //左旋
                    day + 6
                } else {
                    //周日 是右旋 下标应该等于 0
                    day - 1
                }
            }
            else -> {
            }
        }
        newDays.add(newDay)
    }
    newDays.forEach {
        // An index that foundWeekEnum cannot resolve becomes an empty string in the result, not an
        // omitted entry.
        val newNameEnum = Constants.foundWeekEnum(it)?.name ?: ""
        weekNew.add(newNameEnum)
    }
    return weekNew
}

/**
 * 按温度单位显示温度
 * */
fun Float.showFString(passwordManager: PasswordManager): String {
    // In Fahrenheit the value is converted and rounded to a whole number. In Celsius it is shown
    // as the raw Float, so 25f prints "25.0".
    return if (modelF(passwordManager)) {
        this.cToF().roundToInt().toString()
    } else {
        this.toString()
    }
}

/**
 * 是否华氏度模式
 * */
fun modelF(passwordManager: PasswordManager): Boolean {
    // Fahrenheit applies only when the stored format equals FAHRENHEIT; any other stored value
    // means Celsius.
    return passwordManager.wifiTypeIs == TemperatureFormat.FAHRENHEIT
}

fun unit(passwordManager: PasswordManager): String {
    return if (modelF(passwordManager)) "°F" else "°C"
}

fun TextView.drClear() {
    // Clears every compound drawable on the view, including any set by drLeft.
    this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
}

/**
 * Draws resId as the left compound drawable, optionally wrapped in TopGravityDrawable. With no
 * activity available, or on any exception, the view is left as it was.
 */
fun TextView.drLeft(resId: Int, isTopGravity: Boolean = false, top: Int = 0) {
    try {
        val dr = getActivity()?.getDrawable(resId) ?: return
        val drTopGravity = TopGravityDrawable(dr);
        // setCompoundDrawables uses bounds as given, unlike the WithIntrinsicBounds variant, so
        // bounds must be set first. The plain drawable is moved down by top pixels.
        dr.setBounds(
            Rect(
                0,
                top,
                dr.intrinsicWidth,
                top + dr.intrinsicHeight
            )
        );
        // The wrapper gets bounds at the origin with the drawable's intrinsic size, so the top
        // offset affects only the unwrapped drawable.
        drTopGravity.setBounds(
            Rect(
                0,
                0,
                dr.intrinsicWidth,
                dr.intrinsicHeight
            )
        );
        this.setCompoundDrawables(
            if (isTopGravity) drTopGravity else dr,
            null,
            null,
            null
        );
    } catch (e: Exception) {
    }
}

/**
 * Fills missing entries in each schedule item's infoList in place. Items whose infoList is null
 * get nothing added.
 */
fun defS(mUpDateList: List<ScheduleList.ScheduleItem>) {
    mUpDateList.forEach {
        //增加默认的 DO ON
        //如果远程模式不存在 则增加新的远程模式
        it.infoList?.add(ScheduleTypeValue(Type.DODeviceState.name, "0"))
        var tempExt = false
        var remote_mode = false
        var fanExt = false
        it.infoList?.forEach { s ->
            if (s.type == Type.TargetTemperature.name) {
                //存在设置温度
                tempExt = true
            }
            if (s.type == Type.HvacMode.name) {
                //存在mode参数
                remote_mode = true
            }
            if (s.type == Type.Fan.name) {
                //存在fan参数
                fanExt = true
                //  如果后台 传过来 fan 是空 则设置默认值
                val fanE = s.value.toString()
                // An existing fan value that is empty or "invalid" is replaced with Fan3Speed.One.
                // A fan entry that is missing entirely gets Fan5Speed.One below.
                if (fanE.isEmpty() || fanE == "invalid") {
                    s.value = Fan3Speed.One.value
                }
            }
            // 如果之前创建有新风 则填充
            if (s.type == Type.AirHandler.name) {
                // A missing positions list is replaced with a new list of defaults.
                s.positions = pList(s.positions?.toMutableList(), s.positions != null)

            }
        }
        // Missing defaults are appended in this order: temperature 25, Cool mode, then fan speed.
        if (!tempExt) {
            //不存在温度 增加默认温度
            val tempValue = ScheduleTypeValue(Type.TargetTemperature.name, 25)
            it.infoList?.add(tempValue)
        }
        if (!remote_mode) {
            //不存在设置模式 增加默认模式
            val mode = ScheduleTypeValue(Type.HvacMode.name, Model.Cool.value)
            it.infoList?.add(mode)

        }
        if (!fanExt) {
            //不存在风速 增加默认风速
            val mode = ScheduleTypeValue(Type.Fan.name, Fan5Speed.One.value)
            it.infoList?.add(mode)

        }
    }
}

/**
 * 增加新风配置
 * */
private fun pList(
    positionsList: MutableList<ScheduleTypeValue>?,
    have: Boolean
): MutableList<ScheduleTypeValue> {
    // The caller passes have = positions != null, so the !! here only runs on a non-null list.
    // That list is a toMutableList copy, so the item's original positions list is not changed
    // until the result is assigned back.
    val ap = if (!have) {
        ArrayList<ScheduleTypeValue>()
    } else {
        positionsList!!
    }
    var PositionExt = false
    var OperateExt = false
    var ModeExt = false
    var SpeedExt = false
    ap.forEach { a ->
        if (a.type == Type.AirHandlerPosition.name) {
            PositionExt = true
        }
        if (a.type == Type.HrvOperate.name) {
            OperateExt = true
        }
        if (a.type == Type.HrvMode.name) {
            ModeExt = true
        }
        if (a.type == Type.HrvFanSpeed.name) {
            SpeedExt = true
        }
    }
    // Each missing air handler setting is appended with value 1. Index runs 0 to 3, in the order
    // position, operate, mode and fan speed. Existing entries keep their values and order.
    if (!PositionExt) {
        val afValueSpeed = ScheduleTypeValue(Type.AirHandlerPosition.name, 1, index = 0)
        ap.add(afValueSpeed)
    }
    if (!OperateExt) {
        val afValueSpeed = ScheduleTypeValue(Type.HrvOperate.name, 1, index = 1)
        ap.add(afValueSpeed)
    }

    if (!ModeExt) {
        val afValueSpeed = ScheduleTypeValue(Type.HrvMode.name, 1, index = 2)
        ap.add(afValueSpeed)
    }
    if (!SpeedExt) {
        val afValueSpeed = ScheduleTypeValue(Type.HrvFanSpeed.name, 1, index = 3)
        ap.add(afValueSpeed)
    }
    return ap
}


/**
 * Works like toRelativeMin but returns 0 for null or empty input. Text without ':' or with
 * non-numeric parts still throws.
 */
fun toMin(time: String?): Int {
    val value = time
        ?: return 0
    if (value.isEmpty()) return 0
    return value.split(":")[0].toInt() * 60 + value.split(":")[1].toInt()
}
