/*
 * Shows the bundled licence page in a WebView under a toolbar title. Agreeing moves on to the app
 * tour, and the back icon returns to the previous screen.
 */
package com.jaltavik.tcac.ui.screens.entry

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_eula.*

class EulaFragment : BaseFragment() {

    override fun getLayoutResourceId() = R.layout.fragment_eula

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.end_user_license_agreement))
        setupClickListeners()

        // Loads a page packaged in the app's assets folder, so it shows without a network
        // connection.
        wvLicense.loadUrl("file:///android_asset/eula_license.html")
    }

    private fun setupClickListeners() {

        btnAgree.setOnClickListener {
            // This action is the only path from here to the tour. Back leaves without agreeing.
            findNavController().navigate(R.id.action_eulaFragment_to_appTourFragment)
        }

        icBack.setOnClickListener {
            findNavController().popBackStack()
        }

    }

}
