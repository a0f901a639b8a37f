/*
 * Lists saved Wi-Fi custom scenes and sends three user actions to callbacks from the caller.
 * Tapping a row selects that scene. The row's menu icon opens a popup whose Delete and Rename
 * entries pass the scene on and then close the popup. setData replaces the list and redraws all
 * rows. The adapter never changes selection itself, so the highlighted row follows the isSelected
 * flags in the list the caller last passed.
 */
package com.jaltavik.tcac.ui.screens.wifi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.local.WifiCustomScene
import com.jaltavik.tcac.ui.base.BasePopupWindow

class WifiCustomScenesAdapter(
    private val setWifiCustomSceneListener: (WifiCustomScene) -> Unit,
    private val deleteWifiCustomSceneListener: (WifiCustomScene) -> Unit,
    private val renameWifiCustomSceneListener: (WifiCustomScene) -> Unit,
) : RecyclerView.Adapter<WifiCustomScenesAdapter.Holder>() {

    private val listOfWifiCustomScenes = arrayListOf<WifiCustomScene>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_custom_scene, parent, false)
        )

    override fun getItemCount(): Int = listOfWifiCustomScenes.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val wifiCustomScene = listOfWifiCustomScenes[position]
        holder.bindItem(wifiCustomScene)
        // Selecting only calls back; the highlight moves once the caller passes an updated list to
        // setData.
        holder.itemView.setOnClickListener { setWifiCustomSceneListener(wifiCustomScene) }

        val icMenu: AppCompatImageView = holder.itemView.findViewById(R.id.icMenu)
        // The popup looks up the scene by the position captured during this bind.
        icMenu.setOnClickListener { view ->
            showRoomPopup(view, position)
        }
    }

    private fun showRoomPopup(targetView: View, position: Int) {
        // A new popup view and window are built on each tap, so the listeners below belong to a
        // single popup.
        val popupWindowView = View.inflate(targetView.context, R.layout.view_popup_room_settings, null)
        val popupWindow = BasePopupWindow(popupWindowView)

        val wifiScene = listOfWifiCustomScenes[position]

        val txtDelete: AppCompatTextView = popupWindowView.findViewById(R.id.txtDelete)
        txtDelete.setOnClickListener {
            // Each action calls back first and then dismisses, so the callback runs while the
            // popup is still open.
            deleteWifiCustomSceneListener(wifiScene)
            popupWindow.dismiss()
        }
        val txtRename: AppCompatTextView = popupWindowView.findViewById(R.id.txtRename)
        txtRename.setOnClickListener {
            renameWifiCustomSceneListener(wifiScene)
            popupWindow.dismiss()
        }

        popupWindow.showAtLocation(targetView)
    }

    fun setData(list: List<WifiCustomScene>) {
        listOfWifiCustomScenes.clear()
        listOfWifiCustomScenes.addAll(list)
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {

        private val txtWifiCustomSceneName: AppCompatTextView = view.findViewById(R.id.txtName)
        private val icSelected: AppCompatImageView = view.findViewById(R.id.icSelected)
        private val cnstrRoot: ConstraintLayout = view.findViewById(R.id.cnstrRoot)

        fun bindItem(item: WifiCustomScene) {
            txtWifiCustomSceneName.text = item.name
            // Both branches set visibility and background, so a recycled row drops the previous
            // item's state. A selected scene gets the check mark and the 3dp stroke; any other
            // scene hides the mark (GONE, taking no space) and uses the 1dp stroke.
            if (item.isSelected) {
                icSelected.visibility = View.VISIBLE
                cnstrRoot.setBackgroundResource(R.drawable.background_corners_10dp_stroke_3dp_white)
            } else {
                icSelected.visibility = View.GONE
                cnstrRoot.setBackgroundResource(R.drawable.background_corners_10dp_stroke_1dp_white)
            }
        }
    }

}
