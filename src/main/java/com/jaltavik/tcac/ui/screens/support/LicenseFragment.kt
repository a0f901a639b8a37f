/*
 * Shows the open source license text, filled from the license.txt asset, with a back icon that
 * pops the navigation back stack.
 */
package com.jaltavik.tcac.ui.screens.support

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController

import com.blankj.utilcode.util.ResourceUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment

class LicenseFragment : BaseFragment() {

    override fun getLayoutResourceId(): Int = R.layout.fragment_license

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.open_source_licenses))

        requireView().findViewById<AppCompatImageView>(R.id.icBack).apply {
            setOnClickListener { findNavController().popBackStack() }
        }

        requireView().findViewById<TextView>(R.id.txtLicense).apply {
            // The whole asset is read into a string on the main thread each time the view is
            // created.
            text = ResourceUtils.readAssets2String("license.txt")
        }
    }
}
