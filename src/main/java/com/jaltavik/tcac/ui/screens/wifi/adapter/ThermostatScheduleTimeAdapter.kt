/*
 * Binds schedule rows into a data-binding layout and shows their state through alpha, an icon and
 * whether the content area is visible. Tapping a row's check view toggles `choose`. A disabled row
 * first asks through a dialog, and on confirmation it is re-enabled and chosen. Every toggle sets
 * `TcacApplication.HAVE_EDIT_ADD_DEL`, redraws that row, reports the row through `backPos` and
 * reports all chosen rows through `back`. `setList` also reports the chosen rows, so `back` needs
 * to be assigned before the first `setList` call to receive that first report.
 */
package com.jaltavik.tcac.ui.screens.wifi.adapter

import by.melvono.nativeandroid.adapter.BaseDataBindingAdapter
import by.melvono.nativeandroid.util.getViewVisibility
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jaltavik.tcac.R
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.databinding.ItemThermostatScheduleTimeBinding
import com.jaltavik.tcac.utils.DialogUtils

class ThermostatScheduleTimeAdapter :
    BaseDataBindingAdapter<ThermostatScheduleTimeAdapter.Data, ItemThermostatScheduleTimeBinding>(R.layout.item_thermostat_schedule_time) {

    /**
     * The fields are mutable because the click handling changes `choose` and `disable` on the same
     * instances that the adapter's list holds.
     */
    data class Data(
        var choose: Boolean = false,
        var disable: Boolean = false,
        var startTime: String?,
        var endTime: String?,
        var color: Int,
        var title: String,
        var icon: Int,
        var target: Any,
        var idScheduleLocal: Long
    )

    var back: (List<Data>) -> Unit = {}
    var backPos: (Data) -> Unit = {}

    init {
        // Clicks on the "more" image go to the base adapter's child-click listener, not to this
        // class.
        addChildClickViewIds(R.id.item_thermostat_schedule_time_img_more)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemThermostatScheduleTimeBinding>, item: Data) {
        holder.dataBinding?.model = item
        holder.dataBinding?.executePendingBindings()
        holder.dataBinding?.thermostatScheduleTimeRoot?.apply {
            // `disable` wins over `choose`: a disabled row is 0.5 even when chosen, a chosen row
            // is 1 and any other row is 0.8.
            alpha = if (item.disable) {
                0.5f
            } else {
                if (item.choose) {
                    1f
                } else {
                    0.8f
                }
            }
        }
        holder.dataBinding?.fragmentSchedueTimeIcon?.setImageResource(item.icon)
        // `holder.layoutPosition` is read at click time, so the row's current position is updated
        // even if it has moved since binding.
        holder.dataBinding?.itemThermostatScheduleTimeImgCheck?.setOnClickListener {
            if (item.disable) {
                DialogUtils.showDialogDefault(
                    context.getString(R.string.string_one_time_timer_again),
                    context.getString(R.string.string_dialog_connect_error_hint)
                ) { _, _ ->
                    item.disable = false
                    // Confirming always selects the row (true) rather than toggling it.
                    update(true, item, holder.layoutPosition)
                }
            } else {
                // For an enabled row, chosen becomes unchosen and unchosen becomes chosen.
                update(!item.choose, item, holder.layoutPosition)
            }
        }

        // The width is reset to 60dp on every bind because a recycled view may still carry the
        // zero width set in the `else` branch.
        val layoutParam = holder.dataBinding!!.hrvIcon.layoutParams
        layoutParam.width = SizeUtils.dp2px(60f)

        // `target` is typed `Any` and is matched by equality. The three `HrvIcon` values hide the
        // content and show an icon. Any other value shows the content and collapses the icon to
        // zero width.
        when (item.target) {
            Constants.HrvIcon.nor.value -> {
                holder.dataBinding?.itemThermostatScheduleTimeContent?.visibility = getViewVisibility(false)
                holder.dataBinding?.hrvIcon?.setImageResource(R.drawable.ic_hvr_home_type_black_nor)
            }
            Constants.HrvIcon.left.value -> {
                holder.dataBinding?.itemThermostatScheduleTimeContent?.visibility = getViewVisibility(false)
                holder.dataBinding?.hrvIcon?.setImageResource(R.drawable.ic_hvr_home_type_black_left)
            }
            Constants.HrvIcon.right.value -> {
                holder.dataBinding?.itemThermostatScheduleTimeContent?.visibility = getViewVisibility(false)
                holder.dataBinding?.hrvIcon?.setImageResource(R.drawable.ic_hvr_home_type_black_right)
            }
            else -> {
                holder.dataBinding?.itemThermostatScheduleTimeContent?.visibility = getViewVisibility(true)
                layoutParam.width = 0
            }
        }

        // Assigning the params back is what applies the width change to the view.
        holder.dataBinding?.hrvIcon?.layoutParams = layoutParam
    }

    /**
     * The callbacks run after `choose` is set, so both of them see the new state.
     */
    private fun update(value: Boolean, source: Data, pos: Int) {
        TcacApplication.HAVE_EDIT_ADD_DEL = true
        source.choose = value
        notifyItemChanged(pos)
        backPos.invoke(source)
        // For example, if three rows exist and the first and third are chosen, `back` receives a
        // list of two rows.
        back.invoke(data.filter { it.choose })
    }

    override fun setList(list: Collection<Data>?) {
        super.setList(list)
        // An empty or null list reports an empty selection.
        back.invoke(data.filter { it.choose })
    }
}
