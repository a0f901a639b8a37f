/*
 * Drives the heat mode screen: it tints the status and action bars orange, sets the heat icon, and
 * links the temperature readout and plus/minus buttons to TemperatureViewModel. Temperature values
 * flow from the view model's LiveData into txtDegrees, and taps flow back as plus, minus or
 * long-press frost protection calls. A separate disabled-temperature stream greys out the buttons
 * and detaches their listeners, then reattaches them when enabled.
 */
package com.jaltavik.tcac.ui.screens.home.modes

import android.os.Bundle

import by.melvono.blemodule.models.TemperatureIncrement

import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.getColor
import com.jaltavik.tcac.ui.base.BaseModeFragment
import com.jaltavik.tcac.ui.screens.home.TemperatureViewModel

import kotlinx.android.synthetic.main.fragment_mode_heat.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

class ModeHeatFragment : BaseModeFragment() {

    override fun getLayoutResourceId(): Int = R.layout.fragment_mode_heat

    private val viewModel by lazy { getViewModel<TemperatureViewModel>() }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        changeStatusBarColor(R.color.colorOrangeLight)
        changeActionBarColor(R.color.colorOrangeLight)
        changeModeIcon(R.drawable.ic_mode_heat)
        observeViewModel()
        setupClickListeners()
    }

    private fun observeViewModel() {
        viewModel.temperatureData.observe(viewLifecycleOwner) {
            // With INTEGER increment, toInt truncates the value, so 21.5 is shown as 21; otherwise
            // the full decimal text such as 21.5 is shown.
            val tempStr = if (viewModel.temperatureIncrement== TemperatureIncrement.INTEGER)
                it.toInt().toString() else it.toString()
            txtDegrees.text = tempStr
        }
        // The empty observer only keeps connectionData observed for the view's lifetime.
        viewModel.connectionData.observe(viewLifecycleOwner) {}
        viewModel.shouldBeDisabledTemperature().observe(viewLifecycleOwner) {disabledTemperature ->
            shouldBeEnableTemperature(!disabledTemperature)
        }
    }

    /**
     * Enabling reuses setupClickListeners to restore all three listeners; disabling clears them,
     * so taps cannot reach the view model while the buttons are greyed out.
     */
    private fun shouldBeEnableTemperature(enabledTemperature: Boolean) {
        if (enabledTemperature) {
            icDegreePlus.setColorFilter(null)
            icDegreeMinus.setColorFilter(null)

            setupClickListeners()
        } else {
            val colorFilter = getColor(R.color.colorButtonInactive)

            icDegreePlus.setColorFilter(colorFilter)
            icDegreeMinus.setColorFilter(colorFilter)

            icDegreePlus.setOnClickListener(null)
            icDegreeMinus.setOnClickListener(null)
            icDegreeMinus.setOnLongClickListener(null)
        }

    }

    private fun setupClickListeners() {
        icDegreePlus.setOnClickListener {
            viewModel.plusOneDegree()
        }
        icDegreeMinus.setOnClickListener {
            viewModel.minusOneDegree()
        }
        icDegreeMinus.setOnLongClickListener {
            viewModel.frostProtection()
            // Returning true consumes the long press, so the plain minus click does not also fire.
            true
        }
    }

}
