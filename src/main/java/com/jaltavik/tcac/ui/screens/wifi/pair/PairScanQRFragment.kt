/*
 * Shows a camera scanner for a pairing QR code and passes each decoded result, with the request id
 * from the arguments, to the view model. The fragment watches the view model's mapping result and
 * navigates to the outcome screen once per load. That screen learns whether a mapping was found.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import android.os.Bundle

import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.ui.view.ScanViewFinder
import com.shouzhong.scanner.ScannerView

import java.io.Serializable

import org.koin.androidx.viewmodel.ext.android.getViewModel

class PairScanQRFragment : PairBaseCloseFragment() {

    private val viewModel by lazy { getViewModel<PairScanQRFragmentViewModel>() }

    override fun getLayoutResourceId(): Int = R.layout.fragment_pair_san

    override fun initView() {
        setToolbarTitle(getString(R.string.pair_wifi_qr_code))
        requireView().findViewById<ScannerView>(R.id.scannerView).also {
            it.setViewFinder(ScanViewFinder(context))
            it.setSaveBmp(true)
            it.setEnableZXing(true)
        }
    }

    override fun initEvent() {
        // If the argument is missing, an empty request id is used.
        val requestID = arguments?.getString(REQUEST_ID) ?: ""
        requireView().findViewById<ScannerView>(R.id.scannerView).setCallback {
            // Restarting the preview after 2000 ms lets the scanner keep reading after each
            // decode.
            requireView().findViewById<ScannerView>(R.id.scannerView).restartPreviewAfterDelay(2000)
            viewModel.load(it.data, requestID)
        }
        observe(viewModel.mDataMapping) {
            // Navigate only for the first result of a load
            if (viewModel.mLoadOnce) {
                val args = Bundle().apply {
                    putBoolean("setting_type", it.haveData)
                    if (it.haveData) {
                        // The mapping is only added when it is non-null, because haveData is true
                        // only in that case.
                        putSerializable("mapping", it.mappingResponse as Serializable?)
                    }
                }
                go(R.id.action_pairScanQRFragment_to_pairScanSuccessfullyOrUnableFragment, args)
            }
            viewModel.mLoadOnce = false
        }
    }

    override fun onResume() {
        super.onResume()
        // The scanner view gets the fragment's resume and pause calls so the camera follows the
        // fragment lifecycle.
        requireView().findViewById<ScannerView>(R.id.scannerView).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<ScannerView>(R.id.scannerView).onPause()
    }

    companion object {

        const val REQUEST_ID = "requestId"
    }
}
