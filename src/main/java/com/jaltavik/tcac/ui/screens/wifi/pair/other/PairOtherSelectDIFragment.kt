/*
 * Shows a picker with a single device option: tapping it stores DeviceType.Door as the Koin
 * property under OTHER_TYPE and goes on to the rename step. Back returns one screen, and close
 * returns to pairChooseFragment.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair.other

import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.ui.base.BaseFragment

import org.koin.android.ext.android.getKoin

class PairOtherSelectDIFragment : BaseFragment() {

    override fun getLayoutResourceId() = R.layout.fragment_seclect__di
    override fun initView() {
        view!!.findViewById<AppCompatTextView>(R.id.txtToolbarTitle).setText(R.string.select_di_device)
    }

    override fun initEvent() {
        view!!.findViewById<TextView>(R.id.diButton).setOnClickListener {
            // Reuses the key declared in PairOtherSelectDoFragment, so both pickers write the same
            // property, and a later pick overwrites an earlier one.
            getKoin().setProperty(PairOtherSelectDoFragment.OTHER_TYPE, DeviceType.Door)
            navController.navigate(R.id.action_pairOtherSelectDIFragment_to_pairOtherRenameFragment)
        }


        view!!.findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
            navController.popBackStack()
        }
        view!!.findViewById<AppCompatImageView>(R.id.icClose).setOnClickListener {
            // With inclusive = false, everything above pairChooseFragment is popped and that
            // screen stays visible; if it is not on the back stack, nothing is popped.
            navController.popBackStack(R.id.pairChooseFragment, false)
        }
    }
}
