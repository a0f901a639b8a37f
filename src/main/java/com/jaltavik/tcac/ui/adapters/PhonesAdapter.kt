/*
 * Shows a fixed list of phone number strings, one text row per entry, with no click handling and
 * no way to change the list after construction.
 */
package com.jaltavik.tcac.ui.adapters

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R

class PhonesAdapter(
    private val listOfPhones: List<String>
) : RecyclerView.Adapter<PhonesAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // With a null parent, the item root's layout attributes are not applied here; the layout
        // manager gives the row default layout params when it is added.
        val view = View.inflate(parent.context, R.layout.item_phone, null)
        return Holder(view)
    }

    override fun getItemCount(): Int = listOfPhones.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bindItem(listOfPhones[position])
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {

        private val txtPhone = view.findViewById<AppCompatTextView>(R.id.txtPhone)

        fun bindItem(item: String) {
            txtPhone.text = item
        }
    }

}
