/*
 * Shows the empty pairing screen inside the menu-based base fragment. The menu icon opens the side
 * drawer, and the add button goes to the pair-choose screen. The advanced text and its divider
 * show only when the room manager reports a selected room. Each time the screen starts, the status
 * bar turns white with dark icons.
 */
package com.jaltavik.tcac.ui.screens.pair

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.findNavController
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.managers.RoomManager
import com.jaltavik.tcac.ui.base.BaseMenuFragment
import org.koin.android.ext.android.inject

class PairThermostatEmptyFragment: BaseMenuFragment() {
    /**
     * Resolved lazily through Koin, so the first lookup happens in onViewCreated.
     */
    private val roomManager by inject<RoomManager>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The drawer is looked up in this fragment's own view at click time, so the layout must
        // contain drawerLayout.
        requireView().findViewById<AppCompatImageView>(R.id.icMenu).setOnClickListener { requireView().findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START) }
        requireView().findViewById<AppCompatImageView>(R.id.fabAdd).setOnClickListener { findNavController().navigate(R.id.action_pairThermostatEmptyFragment_to_pairChooseFragment) }
        // Visibility is set only here, so it reflects the room selection at the moment the view is
        // created.
        requireView().findViewById<AppCompatTextView>(R.id.txtAdvanced).visibility = getViewVisibility(roomManager.getSelectedRoom() != null)
        requireView().findViewById<View>(R.id.txtAdvancedDivider).visibility = getViewVisibility(roomManager.getSelectedRoom() != null)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, so the bar colors are reapplied whenever this screen becomes visible
        // again, such as after returning from another screen.
        switchToLightStatusBar()
    }

    private fun switchToLightStatusBar() {
        activity?.window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = Color.WHITE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The assignment replaces all other system UI flags rather than adding to them;
                // the light-status-bar flag exists only from API 23.
                it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_pair_thermostat_empty
    }
}
