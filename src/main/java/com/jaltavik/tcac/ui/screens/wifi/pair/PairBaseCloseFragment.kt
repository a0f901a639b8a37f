/*
 * Pairing screens extend this class to get shared back and close icons; subclasses can override
 * onClose to run their own cleanup before the close icon leaves the pairing flow.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController

import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment

abstract class PairBaseCloseFragment : BaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back icon pops one destination. The safe calls mean a layout without either icon
        // gets no listener.
        getView()?.findViewById<AppCompatImageView>(R.id.icBack)?.setOnClickListener { findNavController().popBackStack() }
        getView()?.findViewById<AppCompatImageView>(R.id.icClose)?.setOnClickListener {
            onClose()
            // Each pop is a no-op if its destination is not on the stack, so whichever of the two
            // screens is present ends up on top.
            findNavController().popBackStack(R.id.homeFragmentWifi, false)
            findNavController().popBackStack(R.id.pairChooseFragment, false)
        }
    }

    /**
     * Empty by default and runs before any navigation.
     */
    open fun onClose() {}
}
