/*
 * Lists discovered devices for Wi-Fi pairing and starts a BLE connection to the one the user
 * picks. The view model supplies the addresses, scan status, progress and a flag that says whether
 * Bluetooth must be turned on, and the fragment renders them. When pairedSuccessData carries a
 * non-blank value, the fragment navigates to the paired screen. Scanning follows the Bluetooth
 * flag through an observer that is attached in onStart and onResume and detached in onPause, where
 * scanning also stops. Picking a row shows the next button, which passes the chosen item to
 * connectToBLE.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ble.ScanStatus
import com.jaltavik.tcac.ui.screens.wifi.adapter.WifiMacAddressAdapter
import com.jaltavik.tcac.utils.setLinearLayoutManagerVertical
import kotlinx.android.synthetic.main.fragment_pair_wifi_discovering.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PairWiFiDiscoveringFragment : PairBaseCloseFragment() {
    /**
     * The view model is resolved through Koin on first access, not when the fragment is
     * constructed.
     */
    private val viewModel: PairWifiDiscoveringFragmentViewModel by lazy {
        getViewModel<PairWifiDiscoveringFragmentViewModel>()
    }

    override fun getLayoutResourceId(): Int = R.layout.fragment_pair_wifi_discovering

    private val mWifiMacAddressAdapter = WifiMacAddressAdapter()

    override fun initView() {
        setToolbarTitle(getString(R.string.pair_wifi))
        txtTitle.text = getString(R.string.pairing_wifi_discovering)
        imgNext.visibility = false.getViewVisibility()

        address.setLinearLayoutManagerVertical(mWifiMacAddressAdapter)
        address.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        address.isNestedScrollingEnabled = false
        viewModel.disconnectFromRCU()
    }

    override fun initEvent() {
        viewModel.viewRemoteAddressData.observe(this) {
            mWifiMacAddressAdapter.setList(it)
        }

        // Every selection flag is cleared before the tapped row is set, so exactly one row stays
        // selected. notifyDataSetChanged redraws all rows because any of them may have changed.
        mWifiMacAddressAdapter.setOnItemClickListener { _, _, position ->
            mWifiMacAddressAdapter.data.forEach {
                it.isSelected = false
            }
            mWifiMacAddressAdapter.getItem(position).isSelected = true
            mWifiMacAddressAdapter.notifyDataSetChanged()
            imgNext.visibility = true.getViewVisibility()
            progressBar.visibility = false.getViewVisibility()
        }

        viewModel.connectionData.observe(this) {
            it ?: return@observe
        }

        viewModel.pairedSuccessData.observe(this) {
            // Null or blank values are ignored, so navigation happens only with a non-empty value,
            // which is passed on as the navigation argument.
            if (it.isNullOrBlank()) return@observe
            findNavController().navigate(
                PairWiFiDiscoveringFragmentDirections.actionPairWiFiDiscoveringFragmentToPairWifiPairedFragment(it)
            )
        }

        viewModel.searchData.observe(this) {
            // SCAN_STARTED and SCAN_FAILED_ALREADY_STARTED both show the spinner, while
            // SCAN_STOPPED and SCAN_FAILED_NO_BLE hide it. Any other status leaves the spinner as
            // it is.
            when (it) {
                ScanStatus.SCAN_STARTED -> {
                    progressBar.visibility = View.VISIBLE
                }
                ScanStatus.SCAN_FAILED_ALREADY_STARTED -> {
                    progressBar.visibility = View.VISIBLE
                }
                ScanStatus.SCAN_STOPPED -> {
                    progressBar.visibility = View.GONE
                }
                ScanStatus.SCAN_FAILED_NO_BLE -> {
                    progressBar.visibility = View.GONE
                }
                else -> {}
            }
        }
        viewModel.progressBarData.observe(this) {
            progressBar.visibility = it.getViewVisibility()
        }

        imgNext.setOnClickListener {
            viewModel.connectToBLE(mWifiMacAddressAdapter.getChooseItem())
        }
    }

    /**
     * Runs when the user confirms the Bluetooth prompt: it calls setResult(true) and leaves this
     * screen.
     */
    private fun bleConnectFail() {
        setResult(true)
        findNavController().popBackStack()
    }

    /**
     * A true value means Bluetooth is needed. Scanning stops and a dialog with only an OK action
     * is shown, and OK leaves the screen. A false value starts scanning.
     */
    private val bluetoothObserver = Observer<Boolean> { show ->
        if (show){
            viewModel.stopScanning()
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.please_turn_on_bluetooth)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    bleConnectFail()
                }.show()
        }else{
            viewModel.startScanning()
        }
    }

    override fun onStart() {
        super.onStart()
        // Added here and in onResume and removed in onPause, so scanning runs only while the
        // screen is in front.
        // Removing it in onPause keeps each onStart from adding a second observer.
        viewModel.shouldShowSuggestionEquipmentData.observe(viewLifecycleOwner,bluetoothObserver)
    }

    override fun onResume() {
        super.onResume()
        viewModel.shouldShowSuggestionEquipmentData.observe(viewLifecycleOwner,bluetoothObserver)
    }

    /**
     * When the observer is added again, LiveData redelivers the current value. That either
     * restarts scanning or shows the dialog again.
     */
    override fun onPause() {
        super.onPause()
        viewModel.shouldShowSuggestionEquipmentData.removeObserver(bluetoothObserver)
        viewModel.stopScanning()
    }
}
