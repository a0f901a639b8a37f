/*
 * Mode screen with its own layout; after the base's onViewCreated it passes the white color
 * resource to changeActionBarColor, then the ic_mode_off_black drawable to changeModeIcon.
 */
package com.jaltavik.tcac.ui.screens.home.modes

import android.os.Bundle
import android.view.View

import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseModeFragment

/**
 * Shown while the unit is off; tapping the mode icon turns it on.
 */
class ModeOffFragment : BaseModeFragment() {
    override fun getLayoutResourceId(): Int = R.layout.fragment_mode_off

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeActionBarColor(R.color.colorWhite)
        changeModeIcon(R.drawable.ic_mode_off_black)
    }

}
