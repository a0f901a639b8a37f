/*
 * Lists buildings by adapter name, marking the selected one with a check and menu button, with
 * separators between rows.
 */
package com.jaltavik.tcac.ui.screens.wifi.adapter

import by.melvono.nativeandroid.adapter.BaseDataBindingAdapter
import by.melvono.nativeandroid.util.getViewVisibility

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jaltavik.tcac.R
import com.jaltavik.tcac.databinding.ItemRoomsBuildBinding
import com.jaltavik.tcac.models.local.BuildingItem

class RoomsBuildAdapter : BaseDataBindingAdapter<BuildingItem, ItemRoomsBuildBinding>(R.layout.item_rooms_build) {


    init {
        addChildClickViewIds(R.id.ic_menu)
    }


    override fun convert(holder: BaseDataBindingHolder<ItemRoomsBuildBinding>, item: BuildingItem) {
        holder.dataBinding?.roomBuildTxtTitle?.text = item.wifiAdaperName
        holder.dataBinding?.roomBuildTxtTitle?.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (item.isSelected) R.drawable.ic_done_black else 0, 0)
        // Hides the separator on the final row; with three items, only positions 0 and 1 draw a
        // line.
        holder.dataBinding?.roomsBuildLine?.visibility = getViewVisibility(holder.layoutPosition != itemCount - 1)
        // Only the selected row shows the menu button, so it is the row that offers the menu tap
        // registered above.
        holder.dataBinding?.icMenu?.visibility = getViewVisibility(item.isSelected)
    }

}
