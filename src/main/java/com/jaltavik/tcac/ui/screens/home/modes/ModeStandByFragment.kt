/*
 * Shows the standby mode screen with a white action bar and a temperature label filled from a
 * fixed value.
 */
package com.jaltavik.tcac.ui.screens.home.modes

import android.os.Bundle
import android.view.View

import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseModeFragment

import kotlinx.android.synthetic.main.fragment_mode_standby.*

class ModeStandByFragment : BaseModeFragment() {
    override fun getLayoutResourceId(): Int = R.layout.fragment_mode_standby

    // Starts at 22 and is not changed in this class, so the label reads 22.
    private var currentTemperature = 22

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeActionBarColor(R.color.colorWhite)
        setTemperature(currentTemperature)
    }

    // The parameter shadows the field, so the label shows whatever value is passed in.
    private fun setTemperature(currentTemperature: Int) {
        txtTemperature.text = currentTemperature.toString()
    }

}
