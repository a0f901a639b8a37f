/*
 * Runs one step of a Wi-Fi pairing flow: tapping the next image calls oneJson on the view model,
 * and the fragment then feeds the view model's live data back into it. Results from mDataOne with
 * command 2 go to setKeyAPi, and results from mDataTwo go to twoJsonRet. A true
 * mAdapterAuthentication value navigates onward with the argument MAC address and the credentials
 * the view model holds.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import by.melvono.nativeandroid.util.getViewVisibility
import com.blankj.utilcode.util.LogUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.custom.CustomProgressBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class PairWifiPairedFragment : BaseFragment() {
    // Set once the user taps "next"; until then view model events are ignored.
    var loadOnce = false
    override fun getLayoutResourceId(): Int = R.layout.fragment_pair_wifi_paired
    private val viewModel: PairWifiPairedFragmentViewModel by viewModel()

    override fun initEvent(
    ) {
        requireView().findViewById<AppCompatImageView>(R.id.imgNext).setOnClickListener {
            viewModel.oneJson()
            loadOnce = true
        }
        this@PairWifiPairedFragment.viewModel.mAdapterAuthentication.observe(this, Observer {
            // LiveData replays its latest value to a new observer, so this guard drops values that
            // arrive before the user has tapped next.
            if (!loadOnce) return@Observer
            if (it) {
                // requireArguments throws if the fragment was opened without arguments.
                val macAddress: String = PairWifiPairedFragmentArgs.fromBundle(requireArguments()).macAddress
                findNavController().navigate(
                    PairWifiPairedFragmentDirections.actionPairWifiPairedFragmentToPairWiFiNetWorkFragment(
                        macAddress,
                        viewModel.mSessionKey,
                        viewModel.mTenantId,
                        viewModel.mUserId,
                        viewModel.mDeviceId,
                        viewModel.mAuthorizationTicket,
                        viewModel.mWifiPassWord
                    )
                )
            }
        })
        this@PairWifiPairedFragment.viewModel.mDataOne.observe(this, Observer() { entity ->
            if (!loadOnce) return@Observer
            LogUtils.e("mDataOne" + entity)
            // Only entities whose nested cmd equals 2 are forwarded; any other command is just
            // logged.
            if (entity.cmd.cmd == 2) {
                viewModel.setKeyAPi(
                    entity.json,
                )
            }
        })
        this@PairWifiPairedFragment.viewModel.mDataTwo.observe(this, Observer() { entity ->
            if (!loadOnce) return@Observer
            LogUtils.e("mDataTwo:" + entity)
            viewModel.twoJsonRet(
             entity,
            )
        })

        // This observer has no loadOnce guard, so progress state is applied at any time, including
        // replayed values.
        this@PairWifiPairedFragment.viewModel.mProgressBarData.observe(this, Observer() { isVisibility ->
            requireView().findViewById<CustomProgressBar>(R.id.progressBar).run {
                visibility = getViewVisibility(isVisibility)
            }
            // Disabling the button while progress shows stops repeated oneJson calls.
            requireView().findViewById<AppCompatImageView>(R.id.imgNext).isEnabled = !isVisibility
        })
    }
}
