/*
 * Pop-up menu for a device with rename and delete entries, shown beside an anchor view. It
 * inflates the same layout as EditRootOrDelPopWindow. showAsDropDowns hides that layout's divider
 * and manage-phones entry on every show. Each entry runs its callback and then dismisses the
 * pop-up, and the callbacks default to no-ops.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

import by.melvono.nativeandroid.util.BasePopupWindow
import by.melvono.nativeandroid.util.getViewVisibility

import com.blankj.utilcode.util.SizeUtils
import com.jaltavik.tcac.R

class EditDevicesPopWindow(context: Context):BasePopupWindow(context) {

    init {
        // 200dp is converted to pixels for the current screen density.
        width = SizeUtils.dp2px(200f)
    }

    var reNameBack :()->Unit= {}
    var backDel :()->Unit= {}

    override fun getLayoutId(): Int {
       return  R.layout.view_popup_room_settings_new
    }

    override fun initViews() {

        (findView<TextView>(R.id.txtRename)).setOnClickListener {
            reNameBack()
            dismiss()
        }
        (findView<TextView>(R.id.txtDel)).setOnClickListener {
            backDel()
            dismiss()
        }
    }

     fun showAsDropDowns(anchor: View) {
        val loc = IntArray(2)
        anchor.getLocationInWindow(loc)
        // The pop-up's top-left corner goes to the anchor's right edge, level with its top. For
        // example, an anchor at window (40, 300) that is 100px wide places the pop-up at (140,
        // 300).
        showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0] + anchor.width, loc[1])
        backgroundAlpha(0.4f)
        showDel(true)
    }
    /**
     * Only the delete entry follows isShow. The divider and manage-phones entry are hidden
     * whatever value is passed.
     */
    private  fun showDel(isShow: Boolean){

        findView<View>(R.id.view_line02).visibility= getViewVisibility(false)
        findView<TextView>(R.id.txtManagePhones).visibility= getViewVisibility(false)
        findView<TextView>(R.id.txtDel).visibility= getViewVisibility(isShow)
    }
}
