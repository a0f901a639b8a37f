/*
 * Drives the smart dry mode screen in blue with the smart dry icon and links it to
 * SmartDryViewModel. Humidity settings from the view model are turned into a fan-speed icon
 * according to the device's level count. The plus and minus buttons ask the view model to raise or
 * lower humidity.
 */
package com.jaltavik.tcac.ui.screens.home.modes

import android.os.Bundle
import android.view.View

import by.melvono.blemodule.models.SmartDry

import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseModeFragment
import com.jaltavik.tcac.ui.screens.home.HumiditySettings
import com.jaltavik.tcac.ui.screens.home.SmartDryViewModel

import kotlinx.android.synthetic.main.fragment_mode_smart_dry.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

class ModeSmartDryFragment : BaseModeFragment() {

    override fun getLayoutResourceId(): Int = R.layout.fragment_mode_smart_dry

    private val viewModel by lazy { getViewModel<SmartDryViewModel>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeStatusBarColor(R.color.colorBlue)
        changeActionBarColor(R.color.colorBlue)
        changeModeIcon(R.drawable.ic_mode_smart_dry)
        observeViewModel()
        setupClickListeners()
    }

    private fun observeViewModel() {
        // The empty observer only keeps the connection data observed while the view exists.
        viewModel.getConnectionData().observe(viewLifecycleOwner) {}
        viewModel.getHumiditySettingsData().observe(viewLifecycleOwner) {
            setupHumiditySettings(it)
        }
    }

    private fun setupHumiditySettings(humiditySettings: HumiditySettings) {
        // Any other level count leaves the current icon unchanged.
        when(humiditySettings.levels) {
            SmartDry.LEVELS_5 -> {
                // Five levels map 40, 45, 50, 55 and 60 to speeds 1 to 5; any other value, such as
                // 47, falls back to the speed 1 icon.
                val icon = when(humiditySettings.humidity) {
                    40 -> R.drawable.ic_fan_5speed_1_white
                    45 -> R.drawable.ic_fan_5speed_2_white
                    50 -> R.drawable.ic_fan_5speed_3_white
                    55 -> R.drawable.ic_fan_5speed_4_white
                    60 -> R.drawable.ic_fan_5speed_5_white
                    else -> R.drawable.ic_fan_5speed_1_white
                }
                imgSpeed.setImageResource(icon)
            }
            SmartDry.LEVELS_3 -> {
                // Three levels step by 10, so a humidity of 45 is not matched here and shows the
                // speed 1 icon.
                val icon = when(humiditySettings.humidity) {
                    40 -> R.drawable.ic_fan_3speed_1_white
                    50 -> R.drawable.ic_fan_3speed_2_white
                    60 -> R.drawable.ic_fan_3speed_3_white
                    else -> R.drawable.ic_fan_3speed_1_white
                }
                imgSpeed.setImageResource(icon)
            }
            else -> {}
        }
    }

    private fun setupClickListeners() {
        icPlus.setOnClickListener {
            viewModel.increaseHumidity()
        }

        icMinus.setOnClickListener {
            viewModel.decreaseHumidity()
        }
    }
}
