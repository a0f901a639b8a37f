/*
 * Lists thermostat MAC addresses, each with a radio button, and passes the tapped address to
 * selectItemListener. The radio state is read from each item's isSelected flag on bind. The
 * adapter never changes that flag itself, so a new selection shows only after the caller updates
 * the items and calls setData, which replaces the list and redraws every row.
 */
package com.jaltavik.tcac.ui.adapters

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import by.melvono.blemodule.contract.ThermostatMacAddress
import com.jaltavik.tcac.R

class SelectThermostatAdapter(
    private val selectItemListener: (ThermostatMacAddress) -> Unit,
    private val addresses: MutableList<ThermostatMacAddress> = arrayListOf()
) : RecyclerView.Adapter<SelectThermostatAdapter.SelectThermostatHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectThermostatHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_thermostat_mac_address, parent, false)
        return SelectThermostatHolder(view)
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    override fun onBindViewHolder(holder: SelectThermostatHolder, position: Int) {
        holder.bindItem(addresses[position], selectItemListener)
    }

    fun setData(list: List<ThermostatMacAddress>) {
        addresses.clear()
        addresses.addAll(list)
        notifyDataSetChanged()
    }

    class SelectThermostatHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindItem(
            item: ThermostatMacAddress,
            selectItemListener: (ThermostatMacAddress) -> Unit
        ) {
            itemView.apply {
                // The listener is set again on each bind, so a recycled row always reports the
                // address it currently shows.
                setOnClickListener { selectItemListener.invoke(item) }
                val macText = "MAC:${item.address}"
                val txtMacAddress = findViewById<AppCompatTextView>(R.id.txtMacAddress)
                val rbMacAddress = findViewById<AppCompatRadioButton>(R.id.rbMacAddress)
                txtMacAddress.text = setSpannableForMacAddress(macText, rbMacAddress.context)

                rbMacAddress.isChecked = item.isSelected
            }
        }

        // Colors everything except the last five characters of the text
        private fun setSpannableForMacAddress(address: String, context: Context): SpannableString {
            val spannableString = SpannableString(address)
            val startIndex = 0
            // Example: address "AA:BB:CC:DD:EE:FF" gives "MAC:AA:BB:CC:DD:EE:FF" of 21 characters,
            // so the span covers indices 0 to 16 and only "EE:FF" keeps the view's own color. The
            // text needs at least five characters, or the end index is negative.
            val endIndex = address.length - 5
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.textColor)),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableString
        }
    }

}
