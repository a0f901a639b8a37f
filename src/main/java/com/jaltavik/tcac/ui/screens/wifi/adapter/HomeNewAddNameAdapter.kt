/*
 * Draws local devices as pill-shaped name chips styled by three inputs: whether the item is the
 * add entry, whether it is chosen, and a theme color shared by all rows. Changing chooseColor
 * restyles every row, and pos gives the first chosen index.
 */
package com.jaltavik.tcac.ui.screens.wifi.adapter

import by.melvono.nativeandroid.adapter.BaseDataBindingAdapter

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jaltavik.tcac.R
import com.jaltavik.tcac.databinding.ItemHomeWifiDeAddBinding
import com.jaltavik.tcac.models.LocalDevices

class HomeNewAddNameAdapter : BaseDataBindingAdapter<LocalDevices, ItemHomeWifiDeAddBinding>(R.layout.item_home_wifi_de_add) {

    /**
     * Holds a color resource id, not a resolved color; colorWhite switches rows to the black
     * styling below.
     */
    var mChooseColor: Int = R.color.colorBlue

    override fun convert(holder: BaseDataBindingHolder<ItemHomeWifiDeAddBinding>, item: LocalDevices) {
        holder.dataBinding?.model = item
        holder.dataBinding?.executePendingBindings()
        if (item.isAdd) {
            holder.dataBinding?.name?.setCompoundDrawablesWithIntrinsicBounds(if (mChooseColor == R.color.colorWhite) R.drawable.ic_add_black else R.drawable.ic_add_white, 0, 0, 0)
            holder.dataBinding?.name?.setBackgroundResource(R.drawable.background_corners_1000dp_stroke_1dp_tran)
        } else {
            holder.dataBinding?.name?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            holder.dataBinding?.name?.setBackgroundResource(if (item.choose) R.drawable.background_corners_1000dp_white else R.drawable.background_corners_1000dp_stroke_1dp_tran)
            holder.dataBinding?.name?.setTextColor(ColorUtils.getColor(if (item.choose) mChooseColor else R.color.colorWhite))
            // Example: with colorWhite a chosen chip is a black pill with white text and an
            // unchosen one a black outline with black text; with blue, a chosen chip is a white
            // pill with blue text and an unchosen one a transparent outline with white text.
            if (mChooseColor == R.color.colorWhite) {
                holder.dataBinding?.name?.setTextColor(ColorUtils.getColor(if (item.choose) mChooseColor else R.color.colorBlack))
                holder.dataBinding?.name?.setBackgroundResource(if (item.choose) R.drawable.background_corners_1000dp_black else R.drawable.background_corners_1000dp_stroke_1dp_black)
            }
        }
    }

    var chooseColor: Int
        get() = mChooseColor
        set(color) {
            mChooseColor = color
            // Each row's styling reads this value, so all rows are rebound.
            notifyDataSetChanged()
        }

    val pos: Int get() {
        var pos = -1
        data.forEachIndexed { index, localDevices ->
            if (localDevices.choose) {
                return index
            }
        }
        // Returns -1 when no item is chosen; if several are chosen, only the first index counts.
        return pos
    }

}
