/*
 * Shows the cool mode screen. At creation it sets blue bars and the cool icon once, then displays
 * the temperature from TemperatureViewModel. The plus and minus icons call plusOneDegree and
 * minusOneDegree. A disable flag from the view model either tints and detaches both buttons or
 * restores them. connectionData only gets an empty observer.
 */
package com.jaltavik.tcac.ui.screens.home.modes

import android.os.Bundle
import androidx.lifecycle.Observer
import by.melvono.blemodule.models.TemperatureIncrement
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.getColor
import com.jaltavik.tcac.ui.base.BaseModeFragment
import com.jaltavik.tcac.ui.screens.home.TemperatureViewModel
import kotlinx.android.synthetic.main.fragment_mode_cool.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ModeCoolFragment : BaseModeFragment() {
    private val viewModel: TemperatureViewModel by viewModel()


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        changeStatusBarColor(R.color.colorBlue)
        changeActionBarColor(R.color.colorBlue)
        changeModeIcon(R.drawable.ic_mode_cool)
        observeViewModel()
        // These listeners can later be removed or reattached by shouldBeEnableTemperature whenever
        // the disable flag emits.
        setupClickListeners()

    }


    private fun observeViewModel() {
        // True means disabled, hence the negation.
        viewModel.shouldBeDisabledTemperature()
            .observe(viewLifecycleOwner, Observer { shouldEnableTemperature ->
                shouldBeEnableTemperature(!shouldEnableTemperature)
            })

        viewModel.temperatureData.observe(viewLifecycleOwner, Observer {
            // With INTEGER, toInt truncates, so 22.5 shows as 22; otherwise the full value 22.5 is
            // shown. The setting is read at each emission.
            val temperature = if (viewModel.temperatureIncrement == TemperatureIncrement.INTEGER) {
                it.toInt().toString()
            } else {
                it.toString()
            }
            txtDegrees.text = temperature
        })
        viewModel.connectionData.observe(viewLifecycleOwner, Observer {
        })
    }


    /**
     * Calling setupClickListeners again is required because the disabled branch sets both
     * listeners to null.
     */
    private fun shouldBeEnableTemperature(enabledTemperature: Boolean) {
        if (enabledTemperature) {
            icDegreePlus.colorFilter = null
            icDegreeMinus.colorFilter = null
            setupClickListeners()
        } else {
            val colorValue = getColor(R.color.colorButtonInactive)
            icDegreePlus.setColorFilter(colorValue)
            icDegreeMinus.setColorFilter(colorValue)
            icDegreeMinus.setOnClickListener(null)
            icDegreePlus.setOnClickListener(null)
        }
    }

    private fun setupClickListeners() {
        icDegreePlus.setOnClickListener {
            viewModel.plusOneDegree()
        }
        icDegreeMinus.setOnClickListener {
            viewModel.minusOneDegree()
        }
    }


    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_mode_cool
    }
}
