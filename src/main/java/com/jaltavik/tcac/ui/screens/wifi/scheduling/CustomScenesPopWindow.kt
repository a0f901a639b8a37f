/*
 * Defines a fixed-size pop-up window, 200 by 150 dp, that holds a vertical list of custom-scene
 * rows. initViews fills the list through CustomScenesScheduleAdapter. showAsDropDowns places the
 * window within its anchor's window and then calls backgroundAlpha.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import by.melvono.nativeandroid.util.BasePopupWindow
import com.blankj.utilcode.util.SizeUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.screens.wifi.adapter.CustomScenesScheduleAdapter
import com.jaltavik.tcac.utils.setLinearLayoutManagerVertical

/**
 * 自定义场景 悬浮窗口
 */
class CustomScenesPopWindow(context: Context) : BasePopupWindow(context) {

    init {
        // dp2px converts to pixels, so the window keeps the same physical size across screen
        // densities.
        SizeUtils.dp2px(200f).let {
            width = it
            height = SizeUtils.dp2px(150f)
        }
    }

    var backDel: () -> Unit = {}
    var adjustBack: () -> Unit = {}
    var scheduleBack: () -> Unit = {}


    override fun getLayoutId(): Int = R.layout.view_pop_custom_scenes


    override fun initViews() {
        CustomScenesScheduleAdapter().apply {
            findView<RecyclerView>(R.id.recycler_view).let {
                setLinearLayoutManagerVertical(it, this)
            }
            // Each addData call adds one row, so the list shows three rows, each bound to an empty
            // string.
            addData("")
            addData("")
            addData("")
        }
    }

    fun showAsDropDowns(anchor: View) {
        // With Gravity.CENTER the window is centred in the anchor's window and then shifted right
        // by 200 dp. The anchor supplies only the window token, not the position.
        showAtLocation(anchor, Gravity.CENTER, SizeUtils.dp2px(200f), 0)
        backgroundAlpha(0.4f)
    }


}
