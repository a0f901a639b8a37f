/*
 * Shows history events in a RecyclerView, one text row per event built from its address and code.
 * setItems replaces the whole backing list and redraws everything, and Holder formats each row
 * with localized labels.
 */
package com.jaltavik.tcac.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import by.melvono.blemodule.models.HistoryEvent
import com.jaltavik.tcac.R

class ServiceHistoryAdapter : RecyclerView.Adapter<ServiceHistoryAdapter.Holder>() {

    private val history = mutableListOf<HistoryEvent>()

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list don't
     * show until setItems is called again. An empty list clears the view.
     */
    fun setItems(items: List<HistoryEvent>) {
        history.clear()
        history.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = history.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_history_event, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) =
        holder.bindItem(history[position])


    class Holder(view: View) : RecyclerView.ViewHolder(view) {

        private val txtEvent: AppCompatTextView = itemView.findViewById(R.id.txtEvent)

        fun bindItem(item: HistoryEvent) {
            val context = txtEvent.context
            val addressText = context.getString(R.string.address)
            val codeText = context.getString(R.string.code)
            // Reads the labels from the row's context so they follow the current locale.
            val text = "$addressText: ${item.addressToString} $codeText: ${item.codeToString}"
            txtEvent.text = text
        }
    }
}
