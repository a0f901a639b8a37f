/*
 * Lists nearby thermostats during pairing, lets the user pick one, and starts the BLE connection
 * to it. The view model drives the screen through LiveData: the address list, the scan status,
 * whether Next is enabled, the UI block flag, and a paired result that moves to the next screen. A
 * row tap goes through selectItemListener into changeSelectedItem, and the view model then reports
 * through shouldEnableNextButton. Scanning follows the lifecycle: obs starts it while the screen
 * is visible, and onPause detaches obs and stops the scan.
 */
package com.jaltavik.tcac.ui.screens.pair.discover

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.melvono.blemodule.contract.ThermostatMacAddress
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ble.ScanStatus
import com.jaltavik.tcac.ui.adapters.SelectThermostatAdapter
import com.jaltavik.tcac.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_pair_thermostat_discovering.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class PairThermostatDiscoveringFragment : BaseFragment() {
    override fun getLayoutResourceId(): Int = R.layout.fragment_pair_thermostat_discovering
    private val viewModel: PairThermostatDiscoverViewModel by viewModel()

    private val selectItemListener: (ThermostatMacAddress) -> Unit = {
        viewModel.changeSelectedItem(it)
    }
    /**
     * Kept as a field so that onPause can remove this same instance. A true value stops scanning
     * and asks for Bluetooth, and false starts a scan. The OK button has no handler, so after the
     * dialog closes the scan only restarts once the flag turns false or obs is re-added.
     */
    private val obs = Observer<Boolean> {
        if (it) {
            viewModel.stopScanning()
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.please_turn_on_bluetooth)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        } else {
            viewModel.startScanning()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbarTitle(getString(R.string.pair_thermostat))
        txtTitle.text = getString(R.string.thermostatList)
        icBack.setOnClickListener {
            findNavController().popBackStack()
        }

        icClose.setOnClickListener {
            // popBackStack(id, false) returns false when that destination is not on the back
            // stack. The rooms screen is tried first, then the empty screen. Only when neither
            // exists does the whole activity finish.
            if (!findNavController().popBackStack(R.id.pairThermostatRoomsFragment, false) &&
                !findNavController().popBackStack(R.id.pairThermostatEmptyFragment, false)
            ) {
                requireActivity().finish()
            }
        }
        // Next stays disabled until shouldEnableNextButton or blockUiScreenData turns it on.
        imgNext.isEnabled = false
        imgNext.setOnClickListener {
            viewModel.connectToBLE()
        }


        address.layoutManager = LinearLayoutManager(context)
        address.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        val viewAdapter = SelectThermostatAdapter(selectItemListener)

        address.adapter = viewAdapter
        address.isNestedScrollingEnabled = false

        // Runs on every view creation, before any observer below is attached.
        viewModel.disconnectFromRCU()

        viewModel.viewRemoteAddressData.observe(viewLifecycleOwner) {
            viewAdapter.setData(it)
        }

        // Started or already-started scans show the progress bar and divider, while stopped or
        // no-BLE hide them. Any other status leaves both as they are.
        viewModel.searchData.observe(viewLifecycleOwner) { status ->
            when (status) {
                ScanStatus.SCAN_STARTED -> {
                    progressBar.visibility = View.VISIBLE
                    dividerTopHorizontal1.visibility = View.VISIBLE
                }
                ScanStatus.SCAN_FAILED_ALREADY_STARTED -> {
                    progressBar.visibility = View.VISIBLE
                    dividerTopHorizontal1.visibility = View.VISIBLE
                }
                ScanStatus.SCAN_STOPPED -> {
                    progressBar.visibility = View.GONE
                    dividerTopHorizontal1.visibility = View.GONE
                }
                ScanStatus.SCAN_FAILED_NO_BLE -> {
                    progressBar.visibility = View.GONE
                    dividerTopHorizontal1.visibility = View.GONE
                }
                else -> {
                    // nothing to do
                }
            }
        }

        viewModel.connectionData.observe(viewLifecycleOwner) {

        }

        viewModel.pairedSuccessData.observe(viewLifecycleOwner) {
            // Null or blank values are ignored, so only a non-blank string navigates. That string
            // is passed as the argument to the paired screen.
            if (!it.isNullOrBlank()) {
                findNavController().navigate(
                    PairThermostatDiscoveringFragmentDirections
                        .actionPairThermostatDiscoveringFragmentToPairThermostatPairedFragment(it)
                )
            }
        }

        viewModel.shouldEnableNextButton.observe(viewLifecycleOwner) {
            imgNext.isEnabled = it
        }

        /**
         * Blocks any UI manipulation inside the screen while the flag is set
         */
        viewModel.blockUiScreenData.observe(viewLifecycleOwner) {
            // Unblocking gives Next back only as shouldEnableNextButton allows, i.e. with a
            // selected row.
            address.isEnabled = !it
            imgNext.isEnabled = !it && viewModel.shouldEnableNextButton.value == true
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered on every start and resume and removed on pause, so each return re-adds the
        // observer and LiveData redelivers its current value, which restarts the scan or shows the
        // dialog again.
        viewModel.shouldShowSuggestionEquipmentData.observe(viewLifecycleOwner, obs)
    }

    override fun onResume() {
        super.onResume()
        // LiveData ignores a repeat observe with the same observer and owner. Calling this after
        // onStart without a pause in between therefore adds no second copy.
        viewModel.shouldShowSuggestionEquipmentData.observe(viewLifecycleOwner, obs)
    }

    override fun onPause() {
        super.onPause()
        viewModel.shouldShowSuggestionEquipmentData.removeObserver(obs)
        // Stops the scan whenever the screen leaves the foreground. It restarts only through obs
        // once it is observed again.
        viewModel.stopScanning()
    }
}
