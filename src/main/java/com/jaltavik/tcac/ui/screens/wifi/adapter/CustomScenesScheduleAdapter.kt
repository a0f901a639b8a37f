/*
 * Shows string items as custom scene schedule rows whose more image reports child clicks.
 */
package com.jaltavik.tcac.ui.screens.wifi.adapter

import by.melvono.nativeandroid.adapter.BaseDataBindingAdapter

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jaltavik.tcac.R
import com.jaltavik.tcac.databinding.ItemCustomSceneScheduleBinding

class CustomScenesScheduleAdapter : BaseDataBindingAdapter<String, ItemCustomSceneScheduleBinding>(R.layout.item_custom_scene_schedule) {


    init {
        // Without this registration, a child click listener on the adapter never fires for that
        // image.
        addChildClickViewIds(R.id.item_thermostat_schedule_time_img_more)
    }


    override fun convert(holder: BaseDataBindingHolder<ItemCustomSceneScheduleBinding>, item: String) {
    }

}
