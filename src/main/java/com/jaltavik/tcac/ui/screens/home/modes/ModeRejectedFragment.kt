/*
 * Shows the rejected-connection mode screen with a white action bar; tapping the disconnected text
 * opens ConnectionRejectedDialogFragment.
 */
package com.jaltavik.tcac.ui.screens.home.modes

import android.os.Bundle
import android.view.View

import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseModeFragment
import com.jaltavik.tcac.ui.dialogs.ConnectionRejectedDialogFragment

import kotlinx.android.synthetic.main.fragment_mode_rejected.*

class ModeRejectedFragment : BaseModeFragment() {
    override fun getLayoutResourceId(): Int = R.layout.fragment_mode_rejected

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeActionBarColor(R.color.colorWhite)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        txtThermostatDisconnected.setOnClickListener {
            // The dialog is shown through childFragmentManager, so it is tied to this fragment,
            // and it has no tag.
            ConnectionRejectedDialogFragment.newInstance().show(childFragmentManager, null)
        }
    }

}
