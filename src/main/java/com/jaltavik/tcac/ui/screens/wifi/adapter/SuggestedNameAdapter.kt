/*
 * A RecyclerView adapter that shows a list of name strings, one row each, and passes the text of a
 * tapped row to the callback given to the constructor. At construction it fills itself with three
 * names, made by formatting one string resource with "01", "02" and "03". `setData` replaces the
 * whole list and `addItem` appends one entry, and both redraw every row.
 */
package com.jaltavik.tcac.ui.screens.wifi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.jaltavik.tcac.R

class SuggestedNameAdapter(private val onModeClickListener: (String) -> Unit) :
    RecyclerView.Adapter<SuggestedNameAdapter.Holder>() {

    private val listOfModes = mutableListOf<String>()

    /**
     * The adapter runs `setData` here, so it already holds three entries before any caller
     * supplies data.
     */
    init {
        val oneFeet = StringUtils.getString(R.string.string_set_adapter_name,"01")

        val twoFeet = StringUtils.getString(R.string.string_set_adapter_name,"02")

        val threeFeet = StringUtils.getString(R.string.string_set_adapter_name,"03")

        val list = listOf(oneFeet, twoFeet, threeFeet)
        setData(list)
    }

    fun setData(data: List<String>) {
        listOfModes.clear()
        listOfModes.addAll(data)
        // The list is rebuilt in place, so a full refresh is used and no per-item change is
        // computed.
        notifyDataSetChanged()
    }

    fun addItem(data: String) {
        listOfModes.add(data)
        // Duplicates are not checked, so adding a name that is already present shows it twice.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_suggest_names,
                parent, false
            ),
            onModeClickListener
        )
    }

    override fun getItemCount(): Int {
        return listOfModes.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val mode = listOfModes[position]
        holder.bindItem(mode)
    }

    /**
     * Each holder keeps the same callback that the adapter received.
     */
    inner class Holder(private val containerView: View, private val onModeClickListener: (String) -> Unit) :
        RecyclerView.ViewHolder(containerView) {

        private val title: AppCompatTextView = containerView.findViewById(R.id.suggested_name)

        fun bindItem(item: String) {
            title.context
            title.text = item
            // The listener is set again on every bind, so a recycled row reports the text it now
            // shows.
            containerView.setOnClickListener { onModeClickListener.invoke(item) }
        }
    }
}
