/*
 * Shows the address of one outdoor unit passed in through navigation arguments, and offers a DN
 * code entry. As on the indoor screen, the unit is read before listeners are wired. The entry and
 * its divider appear only while the view model reports an advanced user.
 */
package com.jaltavik.tcac.ui.screens.settings.unit

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment
import by.melvono.blemodule.models.OutdoorUnit
import kotlinx.android.synthetic.main.fragment_outdoor_unit.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class OutdoorUnitFragment : BaseFragment() {

    private val viewModel: OutdoorUnitViewModel by viewModel()

    override fun getLayoutResourceId(): Int = R.layout.fragment_outdoor_unit

    private lateinit var outdoorUnit: OutdoorUnit

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setToolbarTitle(getString(R.string.outdoor_unit))

        // Throws through error only when the arguments bundle is missing; the message names
        // baseUnit even though an outdoor unit is read.
        arguments?.let {
            outdoorUnit = OutdoorUnitFragmentArgs.fromBundle(it).outdoorUnit
        } ?: error("baseUnit must be not null")

        txtAddress.text = getString(R.string.address_format, outdoorUnit.addressToString)

        setupClickListeners()
        observeViewModel()
    }

    //region private functions
    private fun observeViewModel() {
        viewModel.run {
            // Tied to the view lifecycle; each value shows or hides the divider and DN code entry
            // as a pair.
            isAdvancedUserData().observe(viewLifecycleOwner, Observer {
                divider1.visibility = it.getViewVisibility()
                txtDNCode.visibility = it.getViewVisibility()
            })
        }
    }

    private fun setupClickListeners() {
        icBack.setOnClickListener { findNavController().popBackStack() }

        // Hands the stored unit to the DN code screen through the generated Directions action.
        txtDNCode.setOnClickListener {
            findNavController().navigate(
                OutdoorUnitFragmentDirections.actionOutdoorUnitFragmentToDNCodeFragment(
                    outdoorUnit
                )
            )
        }
    }
    //endregion
}
