/*
 * Shows a list of SupportedMode entries as icon-and-label rows and reports taps on enabled rows as
 * a RemoteViewMode. setData replaces the whole backing list and redraws every row. Each Holder
 * then draws its mode in one of two ways: in normal colors with a click handler, or tinted with
 * the inactive color and not clickable. The item's mode is converted through ModeMapper when the
 * row is tapped, not when the data is set.
 */
package com.jaltavik.tcac.ui.adapters

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.screens.home.ModeMapper
import com.jaltavik.tcac.ui.screens.home.RemoteViewMode
import com.jaltavik.tcac.ui.screens.home.SupportedMode

class ModesAdapter(
    private val onModeClickListener: (RemoteViewMode) -> Unit
) : RecyclerView.Adapter<ModesAdapter.Holder>() {

    companion object {
        private const val INACTIVE_MODE_ALFA = 0.45f
    }

    /**
     * The adapter owns this copy of the data and only setData replaces it, so later changes to the
     * caller's list do not show up here.
     */
    private val listOfModes = ArrayList<SupportedMode>()

    fun setData(data: List<SupportedMode>) {
        listOfModes.clear()
        listOfModes.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mode, parent, false)
        return Holder(view, onModeClickListener)
    }

    override fun getItemCount(): Int {
        return listOfModes.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bindItem(listOfModes[position])
    }

    inner class Holder(
        view: View,
        private val onModeClickListener: (RemoteViewMode) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        private val icMode = view.findViewById<AppCompatImageView>(R.id.icMode)
        private val txtMode = view.findViewById<AppCompatTextView>(R.id.txtMode)
        private val lnrMode = view.findViewById<LinearLayout>(R.id.lnrMode)
        /**
         * Read once per holder so that a row last bound as disabled can be given back the layout's
         * original text colors.
         */
        private val defaultTextColors = txtMode.textColors

        fun bindItem(item: SupportedMode) {
            val context = lnrMode.context
            val icon = ContextCompat.getDrawable(context, item.icon)
            txtMode.text = item.text

            if (item.enabled) {
                icMode.setImageDrawable(icon)
                txtMode.setTextColor(defaultTextColors)
                // setOnClickListener also makes the row clickable again, undoing the false set
                // when this holder last showed a disabled mode.
                lnrMode.setOnClickListener {
                    onModeClickListener.invoke(ModeMapper.map(item.mode))
                }
            } else {
                // Disabled modes are not clickable and are tinted with the inactive color
                lnrMode.isClickable = false
                val color = ContextCompat.getColor(context, R.color.colorButtonInactive)
                val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                // mutate gives this drawable its own state, so the filter does not tint other
                // drawables loaded from the same icon resource.
                icon?.mutate()?.colorFilter = colorFilter
                icMode.setImageDrawable(icon)
                txtMode.setTextColor(color)
            }
        }
    }

}
