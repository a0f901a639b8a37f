/*
 * Shows Wi-Fi networks in a RecyclerView and passes a tapped entry to the listener given to the
 * constructor. setData replaces the whole list and addItem appends one, and both redraw every row.
 * newAdd builds an entry flagged isAdd, which gets the add icon instead of the signal icon, so a
 * caller can append it with addItem.
 */
package com.jaltavik.tcac.ui.screens.wifi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.utils.getActivity

class WifiAdapter(private val onModeClickListener: (WifiInfo) -> Unit) :
    RecyclerView.Adapter<WifiAdapter.Holder>() {
    /**
     * Backing list owned by the adapter; callers change it only through setData and addItem.
     */
    private val listOfModes = arrayListOf<WifiInfo>()

    fun setData(data: List<WifiInfo>) {
        listOfModes.clear()
        listOfModes.addAll(data)
        notifyDataSetChanged()
    }

    fun addItem(data: WifiInfo) {
        listOfModes.add(data)
        notifyDataSetChanged()
    }

    fun newAdd(): WifiInfo {
        // If getActivity() returns null, the title is null and the row shows no text.
        return WifiInfo(true, getActivity()?.getString(R.string.pairing_wifi_connect_new_add), false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_wifi_network, parent, false),
            onModeClickListener
        )

    override fun getItemCount(): Int = listOfModes.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bindItem(listOfModes[position])
    }

    inner class Holder(view: View, private val onModeClickListener: (WifiInfo) -> Unit) :
        RecyclerView.ViewHolder(view) {

        private val title: AppCompatTextView = view.findViewById(R.id.wifi_network_txt_name)
        private val img: AppCompatImageView = view.findViewById(R.id.wifi_network_img_singnal)
        private val lock: AppCompatImageView = view.findViewById(R.id.wifi_network_lock)
        private val contentView = view

        fun bindItem(item: WifiInfo) {
            title.context
            title.text = item.title
            img.setImageResource(if (item.isAdd) R.mipmap.icon_network_add else R.mipmap.icon_network_signal)
            // Both branches set an image, so a recycled row that showed a lock loses it when
            // rebound to an open network.
            lock.setImageResource(if (item.isLock) R.mipmap.icon_network_lock else android.R.color.transparent)
            // Set again on every bind so that a recycled view reports the item it shows now.
            contentView.setOnClickListener { onModeClickListener(item) }
        }
    }


    data class WifiInfo(val isAdd: Boolean = false, val title: String? = "", val isLock: Boolean = false)
}
