/*
 * Shows and changes the fan speed on the fan mode screen. When the view is created it tints the
 * bars green, sets the mode icon, subscribes to the view model's LiveData and wires the plus and
 * minus buttons to increase or decrease the speed. Fan speed settings choose a speed picture from
 * three factors: whether any speeds are supported, whether the unit is in the five-speed mode, and
 * the current speed. Central control lock data switches the buttons between an active state and a
 * greyed-out, unclickable state.
 */
package com.jaltavik.tcac.ui.screens.home.modes

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import by.melvono.blemodule.models.FanSpeed
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.getColor
import com.jaltavik.tcac.models.FanSpeedSettings
import com.jaltavik.tcac.models.FanSpeedsMode
import com.jaltavik.tcac.ui.base.BaseModeFragment
import com.jaltavik.tcac.ui.screens.home.FanSpeedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ModeFanFragment: BaseModeFragment() {

    private val fanSpeedViewModel: FanSpeedViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        changeStatusBarColor(R.color.colorGreen)
        changeActionBarColor(R.color.colorGreen)
        changeModeIcon(R.drawable.ic_mode_fan)

        observeViewModel()
        setupClickListeners()
    }

    private fun observeViewModel() {
        fanSpeedViewModel.modeData.observe(viewLifecycleOwner) {}

        fanSpeedViewModel.fanSpeedSettingsData.observe(viewLifecycleOwner) {
            setupFanSpeedSettings(it)
        }

        fanSpeedViewModel.connectionData.observe(viewLifecycleOwner) {

        }
        // The lock data already carries an enabled flag for fan speed, so it is passed through as
        // it is, without the inversion used on the temperature screen.
        fanSpeedViewModel.centralControlLockData.observe(viewLifecycleOwner) {
            shouldBeEnableFanSpeed(it.enabledFanSpeed)
        }
    }

    private fun setupFanSpeedSettings(fanSpeedSettings: FanSpeedSettings) {
        // When the settings list no speeds, whether the list is null or empty, the level-0
        // three-speed picture is shown and the current speed is ignored.
        if (fanSpeedSettings.listOfSupportedFanSpeed.isNullOrEmpty()) {
            view?.findViewById<AppCompatImageView>(R.id.imgSpeed)!!.setImageResource(
                R.drawable.ic_fan_3speed_0_white
            )
            return
        }

        // In five-speed mode, four named speeds map to levels 2 through 5, and any other speed
        // falls to level 1. For example, SPEED_HP shows the level-4 picture.
        if (fanSpeedSettings.state == FanSpeedsMode.FIVE) {
            val drawableId = when (fanSpeedSettings.fanSpeed) {
                FanSpeed.SPEED_LP -> R.drawable.ic_fan_5speed_2_white
                FanSpeed.SPEED_H -> R.drawable.ic_fan_5speed_3_white
                FanSpeed.SPEED_HP -> R.drawable.ic_fan_5speed_4_white
                FanSpeed.SPEED_HH -> R.drawable.ic_fan_5speed_5_white
                else -> R.drawable.ic_fan_5speed_1_white
            }

            view?.findViewById<AppCompatImageView>(R.id.imgSpeed)!!.setImageResource(drawableId)
        } else {
            // Every state other than FIVE uses the three-level picture: SPEED_H shows level 2 and
            // SPEED_HH shows level 3. Every other speed shows level 1, so SPEED_LP and SPEED_HP
            // both show level 1 here.
            val drawableId = when (fanSpeedSettings.fanSpeed) {
                FanSpeed.SPEED_H -> R.drawable.ic_fan_3speed_2_white
                FanSpeed.SPEED_HH -> R.drawable.ic_fan_3speed_3_white
                else -> R.drawable.ic_fan_3speed_1_white

            }

            view?.findViewById<AppCompatImageView>(R.id.imgSpeed)!!.setImageResource(drawableId)
        }
    }

    /**
     * Enabled clears the tint on both buttons and reattaches their listeners. Disabled tints both
     * buttons with the inactive colour and removes the listeners, so the fan speed cannot be
     * changed while central control is locked.
     */
    private fun shouldBeEnableFanSpeed(enableFanSpeed: Boolean) {
        if (enableFanSpeed) {
            view?.findViewById<AppCompatImageView>(R.id.icPlus)!!.colorFilter = null
            view?.findViewById<AppCompatImageView>(R.id.icMinus)!!.colorFilter = null
            // Listeners have to be attached again because the disabled branch set them to null,
            // and clearing the tint alone would not make the buttons respond.
            setupClickListeners()
        } else {
            val colorFilter = getColor(R.color.colorButtonInactive)

            view?.findViewById<AppCompatImageView>(R.id.icPlus)!!.setColorFilter(colorFilter)
            view?.findViewById<AppCompatImageView>(R.id.icMinus)!!.setColorFilter(colorFilter)

            view?.findViewById<AppCompatImageView>(R.id.icPlus)!!.setOnClickListener(null)
            view?.findViewById<AppCompatImageView>(R.id.icMinus)!!.setOnClickListener(null)
        }
    }

    private fun setupClickListeners() {
        // This method runs both from onViewCreated and on every re-enable, and each call replaces
        // the previous listener rather than adding another one.
        view?.findViewById<AppCompatImageView>(R.id.icPlus)!!.setOnClickListener {
            fanSpeedViewModel.increaseSpeed()
        }

        view?.findViewById<AppCompatImageView>(R.id.icMinus)!!.setOnClickListener {
            fanSpeedViewModel.decreaseSpeed()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_mode_fan
    }
}
