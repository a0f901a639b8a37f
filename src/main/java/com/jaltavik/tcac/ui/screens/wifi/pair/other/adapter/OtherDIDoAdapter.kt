/*
 * Binds each LocalDevices item to an item_other_di_do row by setting it as the binding's model.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair.other.adapter

import by.melvono.nativeandroid.adapter.BaseDataBindingAdapter

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jaltavik.tcac.R
import com.jaltavik.tcac.databinding.ItemOtherDiDoBinding
import com.jaltavik.tcac.models.LocalDevices

class OtherDIDoAdapter : BaseDataBindingAdapter<LocalDevices, ItemOtherDiDoBinding>(R.layout.item_other_di_do) {

    override fun convert(holder: BaseDataBindingHolder<ItemOtherDiDoBinding>, item: LocalDevices) {
        holder.dataBinding?.model = item
        // Applies the new model immediately, so a recycled row does not briefly show the previous
        // item's values. If the binding is null, both calls do nothing.
        holder.dataBinding?.executePendingBindings()
    }

}
