/*
 * Shows a fixed setup-success layout and adds no views or click handling of its own.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair.other

import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment

class PairOtherSuccessSetupFragment : BaseFragment() {

    override fun getLayoutResourceId() = R.layout.fragment_successfully__copied__setup

}
