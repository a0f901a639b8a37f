/*
 * Shows a mixed list of indoor and outdoor units, choosing a layout and a holder by item type.
 * getItemViewType maps IndoorUnit to INDOOR_UNIT and every other unit to OUTDOOR_UNIT, and
 * onCreateViewHolder then inflates the matching layout. Each holder's bindItem writes the unit's
 * address text. Row taps go to the indoor or outdoor callback according to the item's class, and
 * setItems replaces the list as a whole.
 */
package com.jaltavik.tcac.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import by.melvono.blemodule.models.BaseUnit
import by.melvono.blemodule.models.IndoorUnit
import by.melvono.blemodule.models.OutdoorUnit
import com.jaltavik.tcac.R

class InOutDoorAdapter(
    private val indoorClickListener: (IndoorUnit) -> Unit,
    private val outdoorClickListener: (OutdoorUnit) -> Unit,
) : RecyclerView.Adapter<InOutDoorAdapter.BaseDoorHolder>() {

    companion object {
        private const val INDOOR_UNIT = 0
        private const val OUTDOOR_UNIT = 1
    }

    /**
     * Holds BaseUnit so both kinds share one ordered list; its content comes only from setItems.
     */
    private val doors = mutableListOf<BaseUnit>()

    /**
     * Any BaseUnit that is not an IndoorUnit gets the outdoor layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (doors[position] is IndoorUnit) INDOOR_UNIT else OUTDOOR_UNIT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDoorHolder =
        if (viewType == INDOOR_UNIT) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_indoor_unit, parent, false)
            IndoorHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_outdoor_unit, parent, false)
            OutDoorHolder(view)
        }


    override fun getItemCount(): Int = doors.size

    override fun onBindViewHolder(holder: BaseDoorHolder, position: Int) {
        val item = doors[position]
        holder.bindItem(item)

        // item is a local val, so the smart cast carries into the lambda and the callback receives
        // the typed unit; a unit of neither subclass gets no listener set here.
        if (item is IndoorUnit) {
            holder.itemView.setOnClickListener { indoorClickListener(item) }
        } else if (item is OutdoorUnit) {
            holder.itemView.setOnClickListener { outdoorClickListener(item) }
        }
    }

    fun setItems(items: List<BaseUnit>) {
        doors.clear()
        doors.addAll(items)

        // A full refresh, so every row is rebound and its view type is checked again.
        notifyDataSetChanged()
    }

    class IndoorHolder(view: View) : BaseDoorHolder(view) {

        private val txtAddress = view.findViewById<AppCompatTextView>(R.id.txtIndoorAddress)

        override fun bindItem(item: BaseUnit) {
            // Given getItemViewType, only IndoorUnit items reach this holder, and the check makes
            // that explicit before casting.
            if (item is IndoorUnit) txtAddress.text = item.addressToString
        }
    }

    class OutDoorHolder(view: View) : BaseDoorHolder(view) {

        private val txtAddress = view.findViewById<AppCompatTextView>(R.id.txtOutdoorAddress)

        override fun bindItem(item: BaseUnit) {
            // This holder also receives units that are not IndoorUnit; for any that are also not
            // OutdoorUnit, the address text is left as it was.
            if (item is OutdoorUnit) txtAddress.text = item.addressToString
        }
    }

    /**
     * A shared base lets onCreateViewHolder return either holder and lets onBindViewHolder call
     * bindItem without knowing which kind it has.
     */
    abstract class BaseDoorHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bindItem(item: BaseUnit)
    }
}
