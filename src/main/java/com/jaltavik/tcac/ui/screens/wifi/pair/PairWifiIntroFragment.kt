/*
 * Shows the intro screen of Wi-Fi pairing. Tapping the next image asks the view model to confirm
 * an access token. A true result requests fine and coarse location permission, then opens the
 * discovery screen for a result.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import by.melvono.nativeandroid.util.getViewVisibility

import com.jaltavik.tcac.R
import com.jaltavik.tcac.utils.reqPermission

import org.koin.androidx.viewmodel.ext.android.viewModel

class PairWifiIntroFragment : PairBaseCloseFragment() {
    private val viewModel by viewModel<PairWifiIntroFragmentViewModel>()

    override fun initView() {
        setToolbarTitle(getString(R.string.pair_wifi))
    }

    override fun initEvent() {
        requireView().findViewById<AppCompatImageView>(R.id.imgNext).setOnClickListener {
            viewModel.load()
        }
        viewModel.mNextData.observe(this, Observer<Boolean> { ret ->
            if (ret) {
                // If permission is refused, the empty second callback leaves the screen unchanged.
                reqPermission(arrayOf("android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"), {
                    startFragmentForResult(R.id.action_pairWifiIntroFragment_to_pairWiFiDiscoveringFragment,
                        2)
                        .observe(this@PairWifiIntroFragment, Observer<Pair<Int, Any?>> {
                            // Any result returned from the discovery screen, whatever its code,
                            // shows the failure text.
                            fail()
                        })
                }, {
                })
            }

        })
    }

    fun fail(){
        requireView().findViewById<AppCompatTextView>(R.id.pair_wifi_intro_txt_fail).visibility = getViewVisibility(true)
    }
    override fun getLayoutResourceId(): Int = R.layout.fragment_pair_wifi_intro
}
