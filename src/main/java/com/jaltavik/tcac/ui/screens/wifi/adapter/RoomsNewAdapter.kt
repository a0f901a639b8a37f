/*
 * Shows room or device entries via data binding plus an optional drawable icon, reporting taps on
 * a row's root and menu button as child clicks.
 */
package com.jaltavik.tcac.ui.screens.wifi.adapter

import by.melvono.nativeandroid.adapter.BaseDataBindingAdapter

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jaltavik.tcac.R
import com.jaltavik.tcac.databinding.ItemWifiRoomBinding

class RoomsNewAdapter : BaseDataBindingAdapter<RoomsNewAdapter.Data, ItemWifiRoomBinding>(R.layout.item_wifi_room) {

    init {
        addChildClickViewIds(R.id.ic_menu)
        addChildClickViewIds(R.id.cnstrRoot)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemWifiRoomBinding>, item: Data) {
        holder.dataBinding?.model = item
        holder.dataBinding?.executePendingBindings()
        item.icon?.let {
            holder.dataBinding?.wifiRoomImgIcon?.setImageResource(it)
        }
    }

    /**
     * Mutable row model bound to the layout; every field has a default, so any subset can be
     * passed, and icon holds a drawable resource id for the image view.
     */
    data class Data(var id: Long? = null,
                    var name: String? = null,
                    var icon: Int? = null,
                    var check: Boolean? = false,
                    var isRoomOrDevices: Boolean = true,
                    var devicesId: String? = null,
                    var devicesName: String? = null,
                    var deviceType: String? = null
    )

}
