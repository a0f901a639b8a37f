/*
 * Shows a pop-up menu under an anchor with delete, adjust and schedule entries. Each entry runs
 * its matching callback and then closes the window. Callers assign backDel, adjustBack and
 * scheduleBack, which default to no-ops. They open the menu with showAsDropDowns, which also shows
 * or hides the adjust entry and its separator view according to the device type.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling

import android.content.Context
import android.view.View
import android.widget.TextView
import by.melvono.nativeandroid.util.BasePopupWindow
import by.melvono.nativeandroid.util.getViewVisibility
import com.blankj.utilcode.util.SizeUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.DeviceType

class EditPopWindow(context: Context) : BasePopupWindow(context) {

    private lateinit var mTxtAdjust: TextView
    private lateinit var mLineAdjust: View
    private val that = this

    init {
        SizeUtils.dp2px(200f).let {
            width = it
        }
    }

    var backDel: () -> Unit = {}
    var adjustBack: () -> Unit = {}
    var scheduleBack: () -> Unit = {}


    override fun getLayoutId(): Int = R.layout.view_pop_edit


    override fun initViews() {
        findView<TextView>(R.id.pop_edit_del).setOnClickListener {
            backDel()
            that.dismiss()
        }
        // These views are kept as fields because showAsDropDowns changes their visibility later.
        // Both are lateinit, so showAsDropDowns must run after initViews.
        mTxtAdjust = findView(R.id.pop_edit_txt_adjust)
        mLineAdjust = findView(R.id.pop_edit_view_adjust)
        mTxtAdjust.setOnClickListener {
            adjustBack()
            that.dismiss()
        }
        findView<TextView>(R.id.pop_edit_txt_schedule).setOnClickListener {
            scheduleBack()
            that.dismiss()
        }
    }


    fun showAsDropDowns(anchor: View, deviceType: DeviceType?) {
        // The -140 x offset is in pixels, not dp, so the physical size of the shift varies with
        // screen density.
        showAsDropDown(anchor, -140, 0)
        backgroundAlpha(0.4f)

        // A null deviceType leaves the adjust entry's visibility as it was.
        deviceType?.let {
            var show = false
            when (it) {
                // The adjust entry and its separator are shown only for these six types. Any other
                // non-null type passes false to getViewVisibility.
                DeviceType.Thermostat,
                DeviceType.HWM,
                DeviceType.HEXE,
                DeviceType.VENTILATOR,
                DeviceType.HRV,
                DeviceType.VRF
                -> show = true
                else -> {}
            }
            mTxtAdjust.visibility = getViewVisibility(show)
            mLineAdjust.visibility = getViewVisibility(show)
        }
    }


}
