/*
 * Shows the service history of the indoor unit passed in the navigation arguments. It shows the
 * unit's address, hands the unit to the view model and lists the history events in a RecyclerView
 * with dividers. An empty view replaces the list when there are no events, and the back icon pops
 * the navigation stack.
 */
package com.jaltavik.tcac.ui.screens.settings.service

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import by.melvono.blemodule.models.IndoorUnit
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.adapters.ServiceHistoryAdapter
import com.jaltavik.tcac.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_service_history.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ServiceHistoryFragment : BaseFragment() {

    private val viewModel: ServiceHistoryViewModel by viewModel()

    private lateinit var adapter: ServiceHistoryAdapter

    override fun getLayoutResourceId(): Int = R.layout.fragment_service_history

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbarTitle(getString(R.string.service_history))
        // Missing arguments throw IllegalStateException, so this screen can only be opened with
        // navigation arguments.
        val indoorUnit: IndoorUnit = ServiceHistoryFragmentArgs.fromBundle(
            arguments
                ?: throw IllegalStateException("indoor unit must be not null")
        ).indoorUnit
        txtAddress.text = getString(R.string.address_format, indoorUnit.addressToString)
        viewModel.setIndoorUnit(indoorUnit)
        setupClickListeners()
        // The adapter is created before observing, because the history observer writes into the
        // lateinit adapter.
        setupRecyclerView()
        observeViewModel()
    }

    private fun setupClickListeners() {
        icBack.setOnClickListener { findNavController().popBackStack() }
    }

    private fun setupRecyclerView() {
        adapter = ServiceHistoryAdapter()
        events.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        events.adapter = adapter
    }

    private fun observeViewModel() {
        viewModel.getServiceHistory().observe(viewLifecycleOwner, { history ->
            emptyView.visibility = getViewVisibility(history.isEmpty())
            events.visibility = getViewVisibility(!history.isEmpty())
            adapter.setItems(history)
        })
        viewModel.getConnectionStatus().observe(viewLifecycleOwner, { connectionStatus ->

        })
    }
}
