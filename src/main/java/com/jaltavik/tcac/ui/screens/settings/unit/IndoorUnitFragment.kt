/*
 * Shows the details of one indoor unit passed in through navigation arguments, and opens its
 * service screens. onActivityCreated reads the unit, fills the address, model and serial fields,
 * wires the click listeners, then starts observing the view model. The listeners read the stored
 * unit when clicked, so it is assigned before any listener can fire. The service monitor and DN
 * code entries appear only while the view model reports an advanced user.
 */
package com.jaltavik.tcac.ui.screens.settings.unit

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import by.melvono.blemodule.models.IndoorUnit
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.screens.settings.service.ServiceMonitorFragment
import kotlinx.android.synthetic.main.fragment_indoor_unit.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class IndoorUnitFragment : BaseFragment() {

    private val viewModel: IndoorUnitViewModel by viewModel()

    override fun getLayoutResourceId(): Int = R.layout.fragment_indoor_unit

    /**
     * Assigned only in onActivityCreated from the arguments; every navigation listener below
     * passes this same unit on.
     */
    private lateinit var indoorUnit: IndoorUnit

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setToolbarTitle(getString(R.string.indoor_unit))

        // let returns Unit here, never null, so error runs only when the fragment has no arguments
        // bundle, throwing IllegalStateException.
        arguments?.let {
            indoorUnit = IndoorUnitFragmentArgs.fromBundle(it).indoorUnit
        } ?: error("baseUnit must be not null")

        txtAddress.text = getString(R.string.address_format, indoorUnit.addressToString)
        txtModel.text = getString(R.string.model_format, indoorUnit.model)

        // Visibility follows whether a serial exists; the text is still formatted with a null
        // serial, but the view is hidden then.
        txtSerial.visibility = (indoorUnit.serial != null).getViewVisibility()
        txtSerial.text = getString(R.string.serial_format, indoorUnit.serial)

        setupClickListeners()
        observeViewModel()
    }

    //region private functions
    private fun observeViewModel() {
        viewModel.run {
            // Bound to viewLifecycleOwner so updates stop with the view; each value toggles both
            // dividers and both advanced entries together, while service history is never gated.
            isAdvancedUserData().observe(viewLifecycleOwner, Observer {
                divider1.visibility = it.getViewVisibility()
                txtServiceMonitor.visibility = it.getViewVisibility()
                divider3.visibility = it.getViewVisibility()
                txtDNCode.visibility = it.getViewVisibility()
            })
        }
    }

    private fun setupClickListeners() {
        icBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // Uses the raw action id with the bundle from ServiceMonitorFragment.newInstance, unlike
        // the generated Directions used by the other entries.
        txtServiceMonitor.setOnClickListener {
            findNavController()
                .navigate(R.id.action_indoorUnitFragment_to_serviceMonitorFragment,
                    ServiceMonitorFragment.newInstance(indoorUnit))
        }

        txtDNCode.setOnClickListener {
            findNavController().navigate(
                IndoorUnitFragmentDirections.actionIndoorUnitFragmentToDNCodeFragment(
                    indoorUnit
                )
            )
        }

        txtServiceHistory.setOnClickListener {
            findNavController().navigate(
                IndoorUnitFragmentDirections.actionIndoorUnitFragmentToServiceHistoryFragment(
                    indoorUnit
                )
            )
        }
    }
    //endregion
}
