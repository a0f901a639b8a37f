/*
 * Lets the user pick how to pair a new device. The back icon pops the navigation stack, and each
 * option row navigates to its own destination, with the QR scan row going through go. initData
 * starts with the "other" row and its divider hidden, and shows both only when the conditions
 * below hold.
 */
package com.jaltavik.tcac.ui.screens.pair

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.RoomManager
import com.jaltavik.tcac.ui.base.BaseFragment
import org.koin.android.ext.android.inject

class PairChooseFragment : BaseFragment() {

    override fun getLayoutResourceId(): Int = R.layout.fragment_pair_choose

    /**
     * Resolved lazily by Koin on first access; buildingManager is read only for Wi-Fi models.
     */
    val buildingManager: BuildingManager by inject()
    val passwordManager: PasswordManager by inject()
    val roomManager: RoomManager by inject()

    /**
     * Listeners are set on the inflated view, so requireView() must find a view here; it throws
     * otherwise.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbarTitle(getString(R.string.pair_add))
        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
            findNavController().popBackStack()
        }
        requireView().findViewById<LinearLayout>(R.id.pair_choose_ta).setOnClickListener {
            findNavController().navigate(R.id.action_pairChooseFragment_to_pairThermostatIntroFragment2)
        }
        requireView().findViewById<LinearLayout>(R.id.pair_choose_wifi).setOnClickListener {
            findNavController().navigate(R.id.action_pairChooseFragment_to_pairWifiIntroFragment)
        }
        requireView().findViewById<LinearLayout>(R.id.pair_choose_other).setOnClickListener {
            findNavController().navigate(R.id.action_pairChooseFragment_to_pairOtherFragment)
        }

        requireView().findViewById<LinearLayout>(R.id.pair_choose_scan).setOnClickListener {
            go(R.id.action_pairChooseFragment_to_pairScanQRInfoFragment)
        }
    }

    override fun initData() {
        // Both views are reset to hidden first, so that default holds whenever either condition
        // fails. For example, a Wi-Fi model with no selected building keeps them hidden.
        requireView().findViewById<LinearLayout>(R.id.pair_choose_other).visibility = false.getViewVisibility()
        requireView().findViewById<View>(R.id.pair_choose_other_line).visibility = false.getViewVisibility()

        // The "other" option is only offered for Wi-Fi models with a selected building
        if(passwordManager.isWiFiModel()) {
            val selectedBuilding = buildingManager.getSelectedBuilding()
            if(selectedBuilding != null) {
                requireView().findViewById<LinearLayout>(R.id.pair_choose_other).visibility = true.getViewVisibility()
                requireView().findViewById<View>(R.id.pair_choose_other_line).visibility = true.getViewVisibility()
            }
        }
    }

}
