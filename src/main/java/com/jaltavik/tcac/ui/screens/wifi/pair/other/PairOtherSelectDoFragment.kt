/*
 * Lets the user pick one of four device types. Each button calls next(), which stores the chosen
 * type as a Koin property under OTHER_TYPE and then navigates to the rename step. Back and close
 * pop the back stack the same way as in the sibling picker.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair.other

import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.ui.base.BaseFragment

import org.koin.android.ext.android.getKoin

class PairOtherSelectDoFragment : BaseFragment() {


    companion object {
        /**
         * Koin properties live in the Koin instance rather than in this fragment, so the value
         * outlives this screen until another pick replaces it.
         */
        const val OTHER_TYPE="other_type"
    }
    override fun getLayoutResourceId() = R.layout.fragment_seclect__do
    override fun initView() {
        view!!.findViewById<AppCompatTextView>(R.id.txtToolbarTitle).setText(R.string.select_do_device)
    }

    override fun initEvent() {
        view!!.findViewById<TextView>(R.id.light).setOnClickListener {
            next(DeviceType.Light)
        }
        view!!.findViewById<TextView>(R.id.curtains).setOnClickListener {
            next(DeviceType.Curtains)
        }
        view!!.findViewById<TextView>(R.id.Blinds).setOnClickListener {
            next(DeviceType.Blinds)
        }
        view!!.findViewById<TextView>(R.id.vrf).setOnClickListener {
            next(DeviceType.Vrf)
        }
        view!!.findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
            navController.popBackStack()
        }
        view!!.findViewById<AppCompatImageView>(R.id.icClose).setOnClickListener {
            navController.popBackStack(R.id.pairChooseFragment, false)
        }
    }

    /**
     * Stores the type before navigating, so the value is already set when the next destination is
     * created. For example, tapping curtains leaves DeviceType.Curtains under OTHER_TYPE.
     */
    private fun next(type: DeviceType) {
        getKoin().setProperty(OTHER_TYPE, type)
        // All four choices share this one action, so adding a type only needs another button that
        // calls next().
        navController.navigate(R.id.action_pairOtherSelectDoFragment2_to_pairOtherRenameFragment)
    }
}
