/*
 * Shows a drop-down popup that lists buildings below an anchor view. Tapping a row passes that
 * building to back and closes the popup. Tapping a child view passes it to backRename and leaves
 * the popup open.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import by.melvono.nativeandroid.util.BasePopupWindow
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.local.BuildingItem
import com.jaltavik.tcac.ui.screens.wifi.adapter.RoomsBuildAdapter
import com.jaltavik.tcac.utils.setLinearLayoutManagerVertical

class RoomsBuildPopWindow(context: Context
) : BasePopupWindow(context) {
    lateinit var mAdapter: RoomsBuildAdapter
    var back: (item: BuildingItem) -> Unit = {}
    var backRename: (item: BuildingItem) -> Unit = {}

    init {
        // The width is fixed at 195dp, and the height is left to the base class.
        this.width = SizeUtils.dp2px(195f)
    }

    override fun getLayoutId(): Int {
      return R.layout.view_pop_custom_scenes
    }


    override fun initViews() {
        // mAdapter is lateinit and only created here, so callers must not touch it before
        // initViews has run.
        mAdapter = RoomsBuildAdapter()
        mAdapter.setOnItemClickListener { _, _, position ->
            back.invoke(mAdapter.getItem(position))
            dismiss()
        }
        mAdapter.setOnItemChildClickListener { _, _, position ->
            backRename.invoke(mAdapter.getItem(position))
        }
    }

    fun showAsDropDowns(anchor: View, list: List<BuildingItem>) {
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // x is a quarter of the screen width. y is just below the anchor in window coordinates: an
        // anchor at y 300 with height 120 gives 420.
        showAtLocation(anchor, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth() / 4, location[1] + anchor.height)
        backgroundAlpha(0.4f)
        // The recycler view is bound again on each show, then its rows are replaced with list.
        findView<RecyclerView>(R.id.recycler_view).apply {
            setLinearLayoutManagerVertical(this, mAdapter)
        }
        mAdapter.setList(list)
    }
}
