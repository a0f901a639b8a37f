/*
 * Shows devices as checkable rows whose check state lives on each device's isChoose flag;
 * chooseList flips one row and returns the checked devices, and isDeviceSizeOut tests their count
 * against a limit.
 */
package com.jaltavik.tcac.ui.screens.wifi.adapter

import by.melvono.nativeandroid.adapter.BaseDataBindingAdapter

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jaltavik.tcac.R
import com.jaltavik.tcac.databinding.ItemRoomChooseDrvicesBinding
import com.jaltavik.tcac.models.AllDevicesResponse

class RoomChooseDevicesAdapter : BaseDataBindingAdapter<AllDevicesResponse.Device, ItemRoomChooseDrvicesBinding>(R.layout.item_room_choose_drvices) {

    override fun convert(holder: BaseDataBindingHolder<ItemRoomChooseDrvicesBinding>, item: AllDevicesResponse.Device) {
        holder.dataBinding?.roomChooseDevicesImgCheck?.setImageResource(if (item.isChoose) R.drawable.ic_check_per else R.drawable.ic_check_nor)
        holder.dataBinding?.roomChooseDevicesTxtName?.text = item.nameStr()
    }

    private fun updateUI(position: Int) {
        // Mutates the item itself, so the new state survives rebinding and is seen by the filters
        // below.
        getItem(position).apply {
            isChoose = !isChoose
            notifyItemChanged(position)
        }
    }

    fun chooseList(position: Int): MutableList<AllDevicesResponse.Device> {
        updateUI(position)
        return data.filter { it.isChoose } as MutableList<AllDevicesResponse.Device>
    }

    fun isDeviceSizeOut(): Boolean {
        // True from 32 checked devices upward; 31 still passes.
        return data.filter { it.isChoose }.size > 31
    }

}
