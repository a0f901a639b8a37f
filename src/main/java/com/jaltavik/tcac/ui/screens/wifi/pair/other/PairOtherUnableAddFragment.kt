/*
 * Shows the unable-to-add layout and sets its toolbar title. initEvent is overridden empty without
 * calling super, so the base class's event wiring is skipped.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair.other

import androidx.appcompat.widget.AppCompatTextView

import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment

class PairOtherUnableAddFragment : BaseFragment()  {

    override fun getLayoutResourceId() = R.layout.fragment_unable_to__add

    override fun initEvent() {
    }

    override fun initView() {
        view!!.findViewById<AppCompatTextView>(R.id.txtToolbarTitle).setText(R.string.unable_to_add_device)
    }
}
