/*
 * Binds each NetLog to its row layout. A tap flips the item's isShowContent flag, and a long press
 * copies the item's text and shows a short toast.
 */
package com.jaltavik.tcac.logout

import by.melvono.nativeandroid.adapter.BaseDataBindingAdapter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jaltavik.tcac.R
import com.jaltavik.tcac.databinding.ItemsNetLogBinding

class NetLogAdapter : BaseDataBindingAdapter<NetLog, ItemsNetLogBinding>(R.layout.items_net_log) {
    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            item.isShowContent = !item.isShowContent
            // Refreshing only this position rebinds the row, so the binding picks up the flipped
            // flag.
            notifyItemChanged(position)
        }
        setOnItemLongClickListener { _, _, position ->
            ToastUtils.showShort("已复制")
            val item = getItem(position)
            ClipStringUtils.copy(item.toString())
            // Returning false leaves the long press unconsumed.
            false
        }
    }


    override fun convert(holder: BaseDataBindingHolder<ItemsNetLogBinding>, item: NetLog) {
        holder.dataBinding?.model = item
        // Binding right away makes the row show this item's values before it is laid out.
        holder.dataBinding?.executePendingBindings()
    }
}
