/*
 * Displays a fixed unable-to-copy-setup layout and adds no behaviour beyond what BaseFragment
 * provides.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair.other

import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment

class PairOtherUnableSetupFragment :BaseFragment(){

    override fun getLayoutResourceId() = R.layout.fragment_unable_to_copy__setup

}
