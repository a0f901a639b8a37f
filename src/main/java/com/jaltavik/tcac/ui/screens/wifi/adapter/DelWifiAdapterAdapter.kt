/*
 * Shows each building item as a row bound to its adapter name alone.
 */
package com.jaltavik.tcac.ui.screens.wifi.adapter

import by.melvono.nativeandroid.adapter.BaseDataBindingAdapter

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jaltavik.tcac.R
import com.jaltavik.tcac.databinding.ItemSettingDelWifiAdapterBinding
import com.jaltavik.tcac.models.local.BuildingItem

class DelWifiAdapterAdapter : BaseDataBindingAdapter<BuildingItem, ItemSettingDelWifiAdapterBinding>(R.layout.item_setting_del_wifi_adapter) {


    override fun convert(holder: BaseDataBindingHolder<ItemSettingDelWifiAdapterBinding>, item: BuildingItem) {
        holder.dataBinding?.model = item.wifiAdaperName
        // Applies the binding at once so a recycled row shows the new name before it is drawn, not
        // one frame later.
        holder.dataBinding?.executePendingBindings()
    }

}
