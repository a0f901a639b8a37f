/*
 * Confirmation step after a thermostat is paired. It reads macAddress from the navigation
 * arguments and passes it on to the name-room screen when next is tapped.
 */
package com.jaltavik.tcac.ui.screens.pair

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment

class PairThermostatPairedFragment: BaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val macAddress: String = PairThermostatPairedFragmentArgs.fromBundle(requireArguments()).macAddress
        // The directions are built once per view, so every tap navigates with the same MAC
        // address.
        val action: NavDirections = PairThermostatPairedFragmentDirections.actionPairThermostatPairedFragmentToNameRoomFragment(macAddress)
        requireView().findViewById<AppCompatImageView>(R.id.imgNext).setOnClickListener { findNavController().navigate(action) }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_pair_thermostat_paired
    }
}
