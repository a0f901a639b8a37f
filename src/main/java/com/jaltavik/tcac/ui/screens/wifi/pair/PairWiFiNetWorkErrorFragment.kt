/*
 * Shows the Wi-Fi pairing network error with retry, back and close actions. Retry and back each
 * pop one destination. Close leaves the pairing flow by popping back to a fixed destination.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import androidx.navigation.fragment.findNavController
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_pair_wifi_net_work_error.*

class PairWiFiNetWorkErrorFragment : BaseFragment() {

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_pair_wifi_net_work_error
    }

    override fun initView() {
        setToolbarTitle(getString(R.string.pairing_wifi_connect_title))
    }

    override fun initEvent() {
        txt_again.setOnClickListener {
            findNavController().popBackStack()
        }

        icBack.setOnClickListener {
            findNavController().popBackStack()
        }
        icClose.setOnClickListener {
            // With inclusive false, popBackStack does nothing when the destination is absent. The
            // second call therefore returns to pairChooseFragment only if it is still above the
            // current position.
            findNavController().popBackStack(R.id.homeFragmentWifi,false)
            findNavController().popBackStack(R.id.pairChooseFragment,false)
        }
    }
}
