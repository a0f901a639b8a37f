/*
 * Lists notice events as numbered text lines from a list fixed at construction. There is no method
 * to replace the data, so new events need a new adapter.
 */
package com.jaltavik.tcac.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.dialogs.NoticeEventData

class NoticeAdapter(
    private val events: List<NoticeEventData>
) : RecyclerView.Adapter<NoticeAdapter.Holder>() {

    override fun getItemCount(): Int {
        return events.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notice, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bindItem(events[position])
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {

        private val txtEvent = view.findViewById<TextView>(R.id.txt)

        fun bindItem(item: NoticeEventData) {
            // The number shown comes from the event's own index, not from its position in the
            // list; an event with index 3 shows "3. " followed by its text.
            val string = "${item.index}. ${item.stringRepresentation}"
            txtEvent.text = string
        }
    }
}
