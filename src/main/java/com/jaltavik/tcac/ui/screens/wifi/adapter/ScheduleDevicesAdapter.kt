/*
 * Shows a two-level checklist. Each parent row has a room name, a select-all checkbox and a nested
 * list of child rows. Each child row draws its schedule time ranges and has its own checkbox.
 * Toggling a parent copies its state to every child. Toggling a child marks the parent checked
 * only when all of its children are checked. Either change ends in up(), which passes the whole
 * parent list to onNotifyBack. Clicking a child row passes that child to childItemBack.
 */
package com.jaltavik.tcac.ui.screens.wifi.adapter

import androidx.recyclerview.widget.RecyclerView
import by.melvono.nativeandroid.adapter.BaseDataBindingAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jaltavik.tcac.R
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.databinding.ItemScheduleDevicesChildBinding
import com.jaltavik.tcac.databinding.ItemScheduleDevicesParentBinding
import com.jaltavik.tcac.extenstions.modelColor
import com.jaltavik.tcac.models.ScheduleList
import com.jaltavik.tcac.models.local.WifiRoomItem
import com.jaltavik.tcac.utils.setLinearLayoutManagerVertical

class ScheduleDevicesAdapter : BaseDataBindingAdapter<ScheduleDevicesAdapter.Item, ItemScheduleDevicesParentBinding>(R.layout.item_schedule_devices_parent) {

    data class Item(
        val item: WifiRoomItem,
        val mutableList: MutableList<ChildAdapter.Item>,
        var check: Boolean = false
    )

    var childItemBack: (Any) -> Unit = {}
    var onNotifyBack: (List<Item>) -> Unit = {}

    override fun convert(
        holder: BaseDataBindingHolder<ItemScheduleDevicesParentBinding>,
        item: Item
    ) {
        holder.dataBinding?.name?.text = item.item.name

        // A new child adapter is built on every bind. Its rows are the same Item objects held in
        // item.mutableList, so child check changes land in the parent's data.
        val adapter = ChildAdapter()
        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).setLinearLayoutManagerVertical(adapter)
        adapter.setList(item.mutableList)

        adapter.setOnItemClickListener { _, _, position ->
            val child = adapter.getItem(position)
            childItemBack(child)
        }

        holder.dataBinding?.scheduleDevicesCheckAllAc?.setCheck(item.check)
        holder.dataBinding?.scheduleDevicesCheckAllAc?.setOnClickListener {
            // The parent is flipped first, and then every child takes its new value. A parent with
            // two unchecked children becomes checked with both children checked.
            item.check = !item.check
            notifyItemChanged(holder.layoutPosition)
            item.mutableList.forEach {
                it.check = item.check
            }
            adapter.notifyDataSetChanged()
            up()
        }

        // The parent is checked only when every child is checked
        adapter.onItemStcBack = {
            item.check = item.mutableList.filter { it.check }.size == item.mutableList.size
            notifyItemChanged(holder.layoutPosition)
            up()
        }
    }

    fun up() {
        onNotifyBack(checkList())
    }

    /**
     * Returns every parent item, checked or not, so listeners must filter on check themselves.
     */
    fun checkList(): List<Item> {
        return data
    }

    class ChildAdapter : BaseDataBindingAdapter<ChildAdapter.Item, ItemScheduleDevicesChildBinding>(R.layout.item_schedule_devices_child) {

        /**
         * Called with the toggled child. The parent adapter ignores the argument and recounts its
         * own list.
         */
        var onItemStcBack: (Any) -> Unit = {}

        data class Item(
            val name: String,
            val list: MutableList<ScheduleList.ScheduleItem>,
            var check: Boolean = false,
            var ids: MutableList<String>,
            var deviceType: String
        )

        override fun convert(
            holder: BaseDataBindingHolder<ItemScheduleDevicesChildBinding>,
            item: Item
        ) {
            holder.dataBinding?.schedueDevicesCheckName?.text = item.name
            holder.dataBinding?.devicesChildTimeProgressView?.clearTime()

            /**
             * Holds the last HvacMode value seen and carries it across entries. An entry with no
             * HvacMode info is coloured with the previous entry's mode.
             */
            var c = ""
            item.list.forEach { data ->
                data.infoList?.forEach {
                    if (it.type == Constants.Type.HvacMode.name) {
                        c = it.value.toString()
                    }
                }

                holder.dataBinding?.devicesChildTimeProgressView?.addTime(
                    data.time?.start!!,
                    data.time?.end,
                    modelColor(c)
                )
            }

            holder.dataBinding?.scheduleDevicesCheckAllAc?.setCheck(item.check)
            holder.dataBinding?.scheduleDevicesCheckAllAc?.setOnClickListener {
                item.check = !item.check
                notifyItemChanged(holder.layoutPosition)
                onItemStcBack(item)
            }
        }
    }
}
