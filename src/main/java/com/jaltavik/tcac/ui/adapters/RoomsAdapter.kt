/*
 * Shows the rooms, marks one as selected, and routes row taps and per-room menu actions to the
 * callbacks passed in. Selection state lives on the RoomItem objects themselves. selectItem and
 * selectFirstItem flip isSelected and refresh the affected rows, and RoomHolder draws the tick and
 * a thicker border from that flag. A row tap selects the room if needed and then always calls
 * navigateToHomeListener. The menu icon opens a popup whose three entries hand the room to the
 * manage-phones, delete or rename callback.
 */
package com.jaltavik.tcac.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.local.RoomItem
import com.jaltavik.tcac.ui.base.BasePopupWindow

class RoomsAdapter(
    private val selectListener: (RoomItem) -> Unit,
    private val managePhoneListener: (RoomItem) -> Unit,
    private val deleteRoomListener: (RoomItem) -> Unit,
    private val renameRoomListener: (RoomItem) -> Unit,
    private val navigateToHomeListener: () -> Unit,
    private val listOfRoom: MutableList<RoomItem> = mutableListOf()
) : RecyclerView.Adapter<RoomsAdapter.RoomHolder>() {

    fun setData(data: List<RoomItem>) {
        listOfRoom.clear()
        listOfRoom.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_room, parent, false)
        return RoomHolder(view)
    }

    override fun getItemCount(): Int {
        return listOfRoom.size
    }

    override fun onBindViewHolder(holder: RoomHolder, position: Int) {
        // The item and position are captured at bind time, so these listeners act on the room that
        // filled this slot when it was last bound.
        val item = listOfRoom[position]
        holder.bindItem(item)
        holder.itemView.findViewById<AppCompatImageView>(R.id.icMenu)
            .setOnClickListener { showRoomPopup(it, position) }

        holder.itemView.setOnClickListener {
            if (!item.isSelected) {
                selectItem(item, position)
                selectListener(item)
            }
            // Runs on every tap, including a tap on the room that is already selected, which skips
            // both selection and selectListener.
            navigateToHomeListener()
        }
    }

    /**
     * If the first room is not selected, this selects and reports it. If it already is and there
     * are exactly two rooms, the second is marked selected and reported without clearing the
     * first. In every other case, including an empty list, nothing changes.
     */
    fun selectFirstItem() {
        if (listOfRoom.isNotEmpty()) {
            val item = listOfRoom.first()
            if (!item.isSelected) {
                item.isSelected = true
                notifyItemChanged(0)
                selectListener.invoke(item)
            } else if (listOfRoom.size == 2) {
                val item1 = listOfRoom[1]
                item1.isSelected = true
                notifyItemChanged(1)
                selectListener.invoke(item1)
            }
        }
    }

    private fun selectItem(item: RoomItem, position: Int) {
        if (item.isSelected) return

        // Deselect the previously selected room and remember its position to refresh it
        var selectedIndex = 0
        // Example: with rooms at positions 0 to 2 and position 0 selected, tapping position 2
        // clears 0, sets 2 and refreshes rows 2 and 0. If no room was selected, selectedIndex
        // stays 0 and row 0 is simply redrawn.
        listOfRoom.forEachIndexed { index: Int, roomItem: RoomItem ->
            if (roomItem.isSelected) {
                roomItem.isSelected = false
                selectedIndex = index
            }
        }
        item.isSelected = true
        notifyItemChanged(position)
        notifyItemChanged(selectedIndex)
    }

    private fun showRoomPopup(targetView: View, position: Int) {
        val view = View.inflate(targetView.context, R.layout.view_popup_room_settings, null)
        val popupWindow = BasePopupWindow(view)
        val deleteView = view.findViewById<TextView>(R.id.txtDeleteRoom)
        val managePhonesView = view.findViewById<TextView>(R.id.txtManagePhones)
        val renameView = view.findViewById<TextView>(R.id.txtRenameRoom)
        // The room is looked up when the menu is opened, using the position captured when the row
        // was bound.
        val item = listOfRoom[position]
        managePhonesView.setOnClickListener {
            managePhoneListener(item)
            popupWindow.dismiss()
        }
        deleteView.setOnClickListener {
            deleteRoomListener(item)
            popupWindow.dismiss()
        }
        renameView.setOnClickListener {
            renameRoomListener(item)
            popupWindow.dismiss()
        }
        popupWindow.showAtLocation(targetView)
    }

    class RoomHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val txtNameRoom = view.findViewById<AppCompatTextView>(R.id.txtName)
        private val icSelected = view.findViewById<AppCompatImageView>(R.id.icSelected)
        private val cnstrRoot = view.findViewById<ConstraintLayout>(R.id.cnstrRoot)

        fun bindItem(item: RoomItem) {
            txtNameRoom.text = item.name
            if (item.isSelected) {
                icSelected.visibility = View.VISIBLE
                // A selected room gets the 3dp stroke background and the tick; the else branch
                // restores the 1dp stroke, so recycled rows never keep a stale highlight.
                cnstrRoot.setBackgroundResource(R.drawable.background_corners_10dp_stroke_3dp_white)
            } else {
                icSelected.visibility = View.GONE
                cnstrRoot.setBackgroundResource(R.drawable.background_corners_10dp_stroke_1dp_white)
            }
        }
    }

}
