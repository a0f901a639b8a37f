/*
 * Shows the auto mode screen. It displays the temperature from TemperatureViewModel and lets the
 * plus and minus icons call plusOneDegree and minusOneDegree. It also recolours the toolbar and
 * status bar depending on whether the mode is AUTO_HEAT or AUTO_COOL. All updates arrive through
 * LiveData observers bound to the view lifecycle: the disable flag toggles both buttons, and
 * modeData picks the colours. connectionData is observed with an empty body, which only gives that
 * LiveData an active observer.
 */
package com.jaltavik.tcac.ui.screens.home.modes

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import by.melvono.blemodule.models.TemperatureIncrement
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.getColor
import com.jaltavik.tcac.ui.base.BaseModeFragment
import com.jaltavik.tcac.ui.screens.home.RemoteViewMode
import com.jaltavik.tcac.ui.screens.home.TemperatureViewModel
import kotlinx.android.synthetic.main.fragment_mode_auto.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ModeAutoFragment : BaseModeFragment() {
    private val viewModel: TemperatureViewModel by viewModel()


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        changeModeIcon(R.drawable.ic_mode_auto)
        observeViewModel()
        setupClickListeners()

        // Both views are hidden unconditionally on this screen.
        txtDegreesNowMore.visibility = View.GONE
        icArrowDegreesTop.visibility = View.GONE
    }

    /**
     * These listeners are later removed or reattached by shouldBeEnableTemperature whenever the
     * disable flag emits.
     */
    private fun setupClickListeners() {
        icDegreePlus.setOnClickListener {
            viewModel.plusOneDegree()
        }
        icDegreeMinus.setOnClickListener {
            viewModel.minusOneDegree()
        }
    }


    private fun observeViewModel() {
        viewModel.connectionData.observe(viewLifecycleOwner, Observer {
        })
        viewModel.temperatureData.observe(viewLifecycleOwner, Observer {
            // The increment setting is read at each emission, not observed. With INTEGER, toInt
            // drops the fraction, so 22.5 shows as 22; otherwise it shows as 22.5.
            val temperature = if (viewModel.temperatureIncrement == TemperatureIncrement.INTEGER) {
                it.toInt().toString()
            } else {
                it.toString()

            }
            txtDegrees.text = temperature
        })
        // The emitted value is true when the buttons should be disabled, so it is negated before
        // being passed on.
        viewModel.shouldBeDisabledTemperature()
            .observe(viewLifecycleOwner, Observer { shouldEnableTemperature ->
                shouldBeEnableTemperature(!shouldEnableTemperature)
            })
        viewModel.modeData.observe(viewLifecycleOwner, Observer {
            // Null modes are skipped, which keeps the current colours.
            it?.let { autoMode ->
                setAutoMode(autoMode)
            }
        })

    }

    /**
     * Enabling clears the tint and reattaches the click listeners that the disabled branch
     * removed. Disabling tints both icons with the inactive colour and sets their listeners to
     * null, so taps do nothing.
     */
    private fun shouldBeEnableTemperature(enabledTemperature: Boolean) {
        if (enabledTemperature) {
            icDegreePlus.colorFilter = null
            icDegreeMinus.colorFilter = null
            setupClickListeners()
            icDegreePlus.colorFilter = null
        } else {
            val colorValue = getColor(R.color.colorButtonInactive)
            icDegreePlus.setColorFilter(colorValue)
            icDegreeMinus.setColorFilter(colorValue)
            icDegreePlus.setOnClickListener(null)
            icDegreeMinus.setOnClickListener(null)
        }
    }

    private fun setAutoMode(remoteViewMode: RemoteViewMode) {
        // Only AUTO_HEAT and AUTO_COOL change colours; any other mode leaves the bars as they
        // were.
        when (remoteViewMode) {
            RemoteViewMode.AUTO_HEAT -> {
                changeActionBarColor(R.color.colorOrangeLight)
                changeStatusBarColor(R.color.colorOrangeLight)
            }
            RemoteViewMode.AUTO_COOL -> {
                changeActionBarColor(R.color.colorBlue)
                changeStatusBarColor(R.color.colorBlue)
            }
            else -> {

            }
        }
    }


    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_mode_auto
    }
}
