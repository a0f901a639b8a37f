/*
 * Shows the indoor and outdoor units held by EquipmentViewModel and opens a detail screen for the
 * unit that is tapped. When the activity is created, it sets the toolbar title and makes the back
 * icon pop the back stack. It then builds the list adapter with one click callback for each kind
 * of unit and starts observing the view model. Each new unit list is passed whole to the adapter.
 */
package com.jaltavik.tcac.ui.screens.settings.equipment

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import by.melvono.blemodule.models.IndoorUnit
import by.melvono.blemodule.models.OutdoorUnit
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.adapters.InOutDoorAdapter
import com.jaltavik.tcac.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class EquipmentFragment: BaseFragment() {
    override fun getLayoutResourceId(): Int = R.layout.fragment_equipment
    private val viewModel: EquipmentViewModel by viewModel()
    private lateinit var adapter: InOutDoorAdapter

    /**
     * The adapter must exist before observeViewModel runs, because the equipment observer writes
     * to the lateinit adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbarTitle(getString(R.string.equipment))
        setupClickListeners()
        setupRecyclerView()
        observeViewModel()
    }

    private fun setupClickListeners() {
        val icBack = requireView().findViewById<AppCompatImageView>(R.id.icBack)

        icBack.setOnClickListener { findNavController().popBackStack() }
    }

    private fun setupRecyclerView() {
        adapter = InOutDoorAdapter(::openIndoorUnit, ::openOutdoorUnit)

        requireView().findViewById<RecyclerView>(R.id.customScenes)
            .addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        requireView().findViewById<RecyclerView>(R.id.customScenes).adapter = adapter
    }

    /**
     * connectionStatus needs an active observer, because the view-model mapping that attaches the
     * unit list runs only while it is observed.
     */
    private fun observeViewModel() {
        viewModel.equipmentData.observe(viewLifecycleOwner, Observer { units ->
            adapter.setItems(units)
        })
        // Connection state is observed but not shown on this screen
        viewModel.connectionStatus.observe(viewLifecycleOwner, Observer { })
    }

    /**
     * Passes the tapped unit to the indoor unit screen as the argument of the navigation action;
     * openOutdoorUnit does the same for outdoor units.
     */
    private fun openIndoorUnit(unit: IndoorUnit) {
        EquipmentFragmentDirections.actionEquipmentFragmentToIndoorUnitFragment(unit).apply {
            findNavController().navigate(this)
        }
    }

    private fun openOutdoorUnit(unit: OutdoorUnit) {
        EquipmentFragmentDirections.actionEquipmentFragmentToOutdoorUnitFragment(unit).apply {
            findNavController().navigate(this)
        }
    }
}
