/*
 * Lists ten fixed Firmware entries in a vertical RecyclerView with divider lines, backed by
 * FirmwaresAdapter. onViewCreated sets the toolbar title, wires the click listeners and builds the
 * list in that order. The list is rebuilt with a new adapter each time the view is created. The
 * close icon pops the navigation back stack.
 */
package com.jaltavik.tcac.ui.screens.settings.firmware

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.Firmware
import com.jaltavik.tcac.ui.adapters.FirmwaresAdapter
import com.jaltavik.tcac.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_firmwares.*

class FirmwaresFragment : BaseFragment() {

    // Assigned in setupRecyclerView; reading it before onViewCreated has run throws because it is
    // lateinit.
    private lateinit var adapter: FirmwaresAdapter

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_firmwares
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(getString(R.string.firmware_update))
        setupClickListeners()
        setupRecyclerView()
    }

    private fun setupClickListeners() {
        imgNext.setOnClickListener {
        }

        icClose.setOnClickListener {
            // Returns to the previous destination in the navigation graph.
            findNavController().popBackStack()
        }
    }

    private fun setupRecyclerView() {
        val lstFirmwares = arrayListOf<Firmware>()
        // Entry 4 is the only one built with true as its third argument; the rest pass false.
        lstFirmwares.add(Firmware(1, "Firmware 1", false))
        lstFirmwares.add(Firmware(2, "Firmware 2", false))
        lstFirmwares.add(Firmware(3, "Firmware 3", false))
        lstFirmwares.add(Firmware(4, "Firmware 4", true))
        lstFirmwares.add(Firmware(5, "Firmware 5", false))
        lstFirmwares.add(Firmware(6, "Firmware 6", false))
        lstFirmwares.add(Firmware(7, "Firmware 7", false))
        lstFirmwares.add(Firmware(8, "Firmware 8", false))
        lstFirmwares.add(Firmware(9, "Firmware 9", false))
        lstFirmwares.add(Firmware(10, "Firmware 10", false))

        adapter = FirmwaresAdapter(lstFirmwares)

        // Each view creation gets a fresh RecyclerView, so adding the divider decoration here does
        // not stack across recreations.
        customScenes.layoutManager = LinearLayoutManager(context)
        customScenes.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        customScenes.adapter = adapter
    }
}
