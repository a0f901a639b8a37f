/*
 * Shows and adjusts the target temperature on the dehumidify mode screen. When the view is created
 * it tints the status and action bars blue, sets the mode icon, subscribes to the view model's
 * LiveData and wires the plus and minus buttons to it. Each temperature update is shown as a whole
 * number or with its decimal part, depending on the view model's increment setting. A disable flag
 * from the view model greys out and unhooks both buttons, and clearing it restores their colour
 * and listeners.
 */
package com.jaltavik.tcac.ui.screens.home.modes

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import by.melvono.blemodule.models.TemperatureIncrement
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.getColor
import com.jaltavik.tcac.ui.base.BaseModeFragment
import com.jaltavik.tcac.ui.screens.home.TemperatureViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ModeDehumidifyTemperatureFragment: BaseModeFragment() {
    private val viewModel: TemperatureViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeStatusBarColor(R.color.colorBlue)
        changeActionBarColor(R.color.colorBlue)
        changeModeIcon(R.drawable.ic_mode_dehumidify)

        // LiveData delivers to viewLifecycleOwner only once it is started, after this method
        // returns, so the listeners attached on the next line are in place before any disable flag
        // can remove them.
        observeViewModel()
        setupClickListeners()
    }

    private fun observeViewModel() {
        viewModel.temperatureData.observe(viewLifecycleOwner) { degree ->
            val text = if (viewModel.temperatureIncrement == TemperatureIncrement.INTEGER) {
                degree.toInt().toString()
            } else {
                degree.toString()
            }

            view?.findViewById<AppCompatTextView>(R.id.txtDegrees)!!.text = text
        }

        viewModel.connectionData.observe(viewLifecycleOwner) {

        }

        // The view model reports a disabled flag, but the helper takes an enabled flag, so the
        // value is inverted: true here means the buttons are greyed out.
        viewModel.shouldBeDisabledTemperature().observe(viewLifecycleOwner) {
            shouldBeEnableTemperature(!it)
        }
    }

    /**
     * Enabled clears the tint and reattaches the listeners; disabled tints both buttons with the
     * inactive colour and removes their listeners, so taps do nothing.
     */
    private fun shouldBeEnableTemperature(enabledTemperature: Boolean) {
        if (enabledTemperature) {
            view?.findViewById<AppCompatImageView>(R.id.icDegreePlus)!!.colorFilter = null
            view?.findViewById<AppCompatImageView>(R.id.icDegreeMinus)!!.colorFilter = null
            // Listeners must be attached again because the disabled branch set them to null, and
            // clearing the tint alone would leave the buttons dead.
            setupClickListeners()
        } else {
            val colorFilter = getColor(R.color.colorButtonInactive)

            view?.findViewById<AppCompatImageView>(R.id.icDegreePlus)!!.setColorFilter(colorFilter)
            view?.findViewById<AppCompatImageView>(R.id.icDegreeMinus)!!.setColorFilter(colorFilter)

            // The tint only changes how the buttons look, so removing the listeners is what
            // actually stops taps from reaching the view model.
            view?.findViewById<AppCompatImageView>(R.id.icDegreeMinus)!!.setOnClickListener(null)
            view?.findViewById<AppCompatImageView>(R.id.icDegreePlus)!!.setOnClickListener(null)
        }
    }

    private fun setupClickListeners() {
        view?.findViewById<AppCompatImageView>(R.id.icDegreePlus)!!.setOnClickListener {
            viewModel.plusOneDegree()
        }

        view?.findViewById<AppCompatImageView>(R.id.icDegreeMinus)!!.setOnClickListener {
            viewModel.minusOneDegree()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_mode_dehumidify_temperature

    }
}
