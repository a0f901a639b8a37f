/*
 * Presents firmware entries as a single-choice radio list. The selection is stored in each
 * Firmware's isSelected flag, not in the adapter, and the adapter changes the objects of the list
 * it was given. A row tap moves the flag to the tapped item and rebinds only the old and new rows.
 * getSelectedItem scans for the flagged entry.
 */
package com.jaltavik.tcac.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.Firmware

class FirmwaresAdapter(private val listOfFirmware: List<Firmware>) :
    RecyclerView.Adapter<FirmwaresAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_firmware, parent, false)

        return Holder(view)
    }

    override fun getItemCount(): Int = listOfFirmware.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = listOfFirmware[position]

        holder.bindItem(item)
        holder.itemView.setOnClickListener { onItemClick(item, position) }
    }

    /**
     * Tapping the row that is already selected does nothing.
     */
    private fun onItemClick(item: Firmware, position: Int) {
        if (item.isSelected) return

        // Stays 0 when no entry was flagged, so in that case row 0 is simply rebound.
        var previousSelectedPosition = 0

        listOfFirmware.forEachIndexed { index, firmware ->
            if (firmware.isSelected) {
                firmware.isSelected = false
                previousSelectedPosition = index
            }
        }

        item.isSelected = true

        // Only the two affected rows are rebound; moving the selection from index 2 to 5 notifies
        // 5, then 2.
        notifyItemChanged(position)
        notifyItemChanged(previousSelectedPosition)
    }

    fun getSelectedItem(): Firmware? {
        // Returns the first flagged entry, or null when nothing is selected.
        listOfFirmware.forEach { firmware -> if (firmware.isSelected) return firmware }

        return null
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {

        private val rbFirmware = view.findViewById<AppCompatRadioButton>(R.id.rbFirmware)
        private val txtFirmware = view.findViewById<AppCompatTextView>(R.id.txtFirmware)

        fun bindItem(item: Firmware) {
            txtFirmware.text = item.name
            // The check is set from the flag on every bind, so a recycled row never keeps an old
            // check.
            rbFirmware.isChecked = item.isSelected
        }
    }
}
