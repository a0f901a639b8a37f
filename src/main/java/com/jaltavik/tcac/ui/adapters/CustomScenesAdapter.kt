/*
 * Shows custom scenes in a RecyclerView and marks selected ones with an icon and a thicker border.
 * Tapping a row hands its scene to the set listener. The menu icon opens a popup whose delete and
 * rename entries hand the scene to their listeners and then dismiss the popup. The adapter keeps
 * its own copy of the list, which setData replaces as a whole.
 */
package com.jaltavik.tcac.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.local.CustomScene
import com.jaltavik.tcac.ui.base.BasePopupWindow

class CustomScenesAdapter(
    private val setCustomSceneListener: (CustomScene) -> Unit,
    private val deleteCustomSceneListener: (CustomScene) -> Unit,
    private val renameCustomSceneListener: (CustomScene) -> Unit
) : RecyclerView.Adapter<CustomScenesAdapter.Holder>() {

    /**
     * Filled only through setData, which copies the elements in, so later changes to the caller's
     * list appear only after another setData call.
     */
    private val listOfCustomScenes = ArrayList<CustomScene>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_custom_scene, parent, false)

        return Holder(view)
    }

    override fun getItemCount(): Int = listOfCustomScenes.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val customScene = listOfCustomScenes[position]
        holder.bindItem(customScene)
        // Listeners are set again on every bind because holders are recycled; capturing
        // customScene ties the tap to the item bound this time.
        holder.itemView.setOnClickListener { setCustomSceneListener(customScene) }
        // The bind-time position is passed on, and showRoomPopup reads the scene from the current
        // list at that index when the icon is tapped.
        holder.itemView.findViewById<AppCompatImageView>(R.id.icMenu).setOnClickListener { view ->
            showRoomPopup(view, position)
        }
    }

    private fun showRoomPopup(targetView: View, position: Int) {
        val view = View.inflate(targetView.context, R.layout.view_popup_room_settings, null)
        val window = BasePopupWindow(view)
        // Read once when the popup opens, so the delete and rename entries both act on the same
        // scene.
        val selectedRoom = listOfCustomScenes[position]
        view.findViewById<AppCompatTextView>(R.id.txtDelete).setOnClickListener {
            deleteCustomSceneListener(selectedRoom)
            window.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.txtRename).setOnClickListener {
            renameCustomSceneListener(selectedRoom)
            window.dismiss()
        }
        window.showAtLocation(targetView)
    }

    fun setData(list: List<CustomScene>) {
        listOfCustomScenes.clear()
        listOfCustomScenes.addAll(list)
        // A full refresh, so every visible row is rebound.
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {

        private val txtCustomSceneName = view.findViewById<AppCompatTextView>(R.id.txtName)
        private val icSelected = view.findViewById<AppCompatImageView>(R.id.icSelected)
        private val cnstrRoot = view.findViewById<ConstraintLayout>(R.id.cnstrRoot)

        fun bindItem(item: CustomScene) {
            txtCustomSceneName.text = item.name

            // Both branches set the icon and the background, because a recycled holder would
            // otherwise keep the previous item's look.
            if (item.selected) {
                icSelected.visibility = View.VISIBLE
                cnstrRoot.setBackgroundResource(R.drawable.background_corners_10dp_stroke_3dp_white)
            } else {
                icSelected.visibility = View.GONE
                cnstrRoot.setBackgroundResource(R.drawable.background_corners_10dp_stroke_1dp_white)
            }
        }
    }
}
