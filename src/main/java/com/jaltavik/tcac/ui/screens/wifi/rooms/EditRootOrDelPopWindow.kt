/*
 * Pop-up menu for a room with rename, manage-phones and delete entries. It uses the same layout as
 * EditDevicesPopWindow but leaves every entry visible and relabels delete as deleting a room. Each
 * tap runs the matching callback and then dismisses the pop-up. Unset callbacks do nothing.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

import by.melvono.nativeandroid.util.BasePopupWindow

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.jaltavik.tcac.R

class EditRootOrDelPopWindow(context: Context):BasePopupWindow(context) {

    var reNameBack :()->Unit={}
    var backDel :()->Unit= {}
    /**
     * Runs when the manage-phones entry is tapped.
     */
    var mangentBack :()->Unit={}

    init {
        width = SizeUtils.dp2px(200f)
    }

    override fun getLayoutId(): Int {
       return  R.layout.view_popup_room_settings_new
    }

    override fun initViews() {
        findView<TextView>(R.id.txtDel).apply {
            // Replaces the layout's delete text with the room-specific label.
            text=StringUtils.getString(R.string.delete_room)
            setOnClickListener {
                backDel()
                dismiss()
            }
        }

        findView<TextView>(R.id.txtManagePhones).setOnClickListener {
            mangentBack()
            dismiss()
        }

        findView<TextView>(R.id.txtRename).setOnClickListener {
            reNameBack()
            dismiss()
        }
    }

     fun showAsDropDowns(anchor: View) {
        val loc = IntArray(2)
        anchor.getLocationInWindow(loc)
        // The pop-up is placed at the anchor's right edge, level with its top, as in
        // EditDevicesPopWindow.
        showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0] + anchor.width, loc[1])
        backgroundAlpha(0.4f)
    }

}
