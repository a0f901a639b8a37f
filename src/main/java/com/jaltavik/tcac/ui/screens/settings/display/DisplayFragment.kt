/*
 * Shows an LED brightness, an LED mode and an LED timer as text rows, and lets the user change
 * each one through a popup anchored to the row that was tapped. Text comes only from the view
 * model's LiveData observers. A popup reads the current LiveData value to mark the active choice,
 * sends the picked value to a view model setter and dismisses. The row text then changes only if
 * the view model emits a new value. Mode and timer share one Pair stream, so both of their popups
 * read the same value.
 */
package com.jaltavik.tcac.ui.screens.settings.display

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import by.melvono.blemodule.models.LEDBrightness
import by.melvono.blemodule.models.LedMode
import by.melvono.blemodule.models.LedTimer
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.BuildConfig
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.base.BasePopupWindow
import kotlinx.android.synthetic.main.fragment_display.*
import kotlinx.android.synthetic.main.view_popup_brightness.view.*
import kotlinx.android.synthetic.main.view_popup_display_timeout.view.*
import kotlinx.android.synthetic.main.view_popup_timeout_seconds.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class DisplayFragment : BaseFragment() {

    /**
     * DisplayViewModel is abstract, so the concrete instance comes from whatever Koin binds to
     * that type.
     */
    private val viewModel: DisplayViewModel by viewModel()

    override fun getLayoutResourceId(): Int = R.layout.fragment_display

    /**
     * Listeners and observers are attached here, after the view exists, because the synthetic view
     * properties need the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setToolbarTitle(getString(R.string.display))
        setupClickListeners()
        observeViewModel()

        // Whether the sleep-mode overwrite row and its divider take part in the layout is fixed
        // per build by a BuildConfig flag, not by device data.
        lnrSleepModeOverwite.visibility = getViewVisibility(BuildConfig.SHOULD_BE_BY_PATENT)
        dividerSleepModeOwerwiteBottom.visibility = getViewVisibility(BuildConfig.SHOULD_BE_BY_PATENT)
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and never
     * write into released views. Null emissions are skipped, which leaves the previous text on
     * screen.
     */
    private fun observeViewModel() {
        viewModel.connectionStatus.observe(viewLifecycleOwner,
            Observer { })

        viewModel.ledBrightnessData.observe(viewLifecycleOwner,
            Observer { ledBrightness ->
                if (ledBrightness == null) return@Observer
                setLedBrightness(ledBrightness)
            })

        viewModel.ledModeWithTimerData.observe(viewLifecycleOwner,
            Observer { ledModeWithTimer ->
                if (ledModeWithTimer == null) return@Observer
                // One emission updates both rows: the first value in the Pair is the mode and the
                // second is the timer.
                val (ledMode, ledTimer) = ledModeWithTimer
                setLedMode(ledMode)
                setLedTimer(ledTimer)
            })
    }

    private fun setLedBrightness(ledBrightness: LEDBrightness) {
        // This `when` is used as an expression over the enum, so a new constant will not compile
        // until it has a label here.
        val brightnessStr = when (ledBrightness) {
            LEDBrightness.HIGH -> getString(R.string.high)
            LEDBrightness.MEDIUM -> getString(R.string.mid)
            LEDBrightness.LOW -> getString(R.string.low)
        }
        txtBrightness.text = brightnessStr
    }

    /**
     * Every branch also calls shouldShowLedTimer(true), so the timer row is shown whatever the
     * mode is. For example, INDICATOR shows the partial_off label.
     */
    private fun setLedMode(ledMode: LedMode) {
        val ledModeStr = when (ledMode) {
            LedMode.ON -> {
                shouldShowLedTimer(true)
                getString(R.string.always_on)
            }
            LedMode.INDICATOR -> {
                shouldShowLedTimer(true)
                getString(R.string.partial_off)
            }
            LedMode.OFF -> {
                shouldShowLedTimer(true)
                getString(R.string.all_off)
            }
        }
        txtDisplayTimeOut.text = ledModeStr
    }

    private fun setLedTimer(ledTimer: LedTimer) {
        val ledTimerStr = when (ledTimer) {
            LedTimer.TIME_10SEC -> getString(R.string.ten_sec)
            LedTimer.TIME_20SEC -> getString(R.string.twenty_sec)
            LedTimer.TIME_30SEC -> getString(R.string.thirty_sec)
        }
        txtTimeOut.text = ledTimerStr
    }

    /**
     * The timer row and its bottom divider are switched together so the divider never appears
     * without its row.
     */
    private fun shouldShowLedTimer(should: Boolean) {
        dividerLedTimerBottom.visibility = getViewVisibility(should)
        lnrDisplayTimeout.visibility = getViewVisibility(should)
    }

    /**
     * If no brightness has been emitted yet, no popup opens. Only the check mark for the current
     * value is made visible, and the other marks keep their layout default.
     */
    private fun showLedBrightnessPopup(anchorView: View) {
        val currentLedBrightness = viewModel.ledBrightnessData.value ?: return

        val view = View.inflate(context, R.layout.view_popup_brightness, null)
        val popup = BasePopupWindow(view)

        when (currentLedBrightness) {
            LEDBrightness.HIGH -> view.icHighSelected.visibility = View.VISIBLE
            LEDBrightness.MEDIUM -> view.icMidSelected.visibility = View.VISIBLE
            LEDBrightness.LOW -> view.icLowSelected.visibility = View.VISIBLE
        }

        // A tap does not change txtBrightness directly. The text updates only when
        // ledBrightnessData emits the new value.
        view.lnrLow.setOnClickListener {
            viewModel.setLedBrightnessMode(LEDBrightness.LOW)
            popup.dismiss()
        }
        view.lnrMid.setOnClickListener {
            viewModel.setLedBrightnessMode(LEDBrightness.MEDIUM)
            popup.dismiss()
        }
        view.lnrHigh.setOnClickListener {
            viewModel.setLedBrightnessMode(LEDBrightness.HIGH)
            popup.dismiss()
        }

        popup.showAtLocation(anchorView)
    }

    private fun showLedModePopup(anchorView: View) {
        // Only the mode half of the Pair is used here, and the popup marks the current mode.
        val currentLedModeWithTimer = viewModel.ledModeWithTimerData.value ?: return
        val (currentLedMode, _) = currentLedModeWithTimer

        val view = View.inflate(context, R.layout.view_popup_display_timeout, null)
        val popup = BasePopupWindow(view)

        when (currentLedMode) {
            LedMode.ON -> view.icAlwaysOnSelected.visibility = View.VISIBLE
            LedMode.INDICATOR -> view.icPartialOffSelected.visibility = View.VISIBLE
            LedMode.OFF -> view.icAllOffSelected.visibility = View.VISIBLE
        }

        view.lnrAlwaysOn.setOnClickListener {
            viewModel.setLedMode(LedMode.ON)
            popup.dismiss()
        }
        view.lnrPartialOff.setOnClickListener {
            viewModel.setLedMode(LedMode.INDICATOR)
            popup.dismiss()
        }
        view.lnrAllOff.setOnClickListener {
            viewModel.setLedMode(LedMode.OFF)
            popup.dismiss()
        }

        popup.showAtLocation(anchorView)
    }

    private fun showLedTimerPopup(anchorView: View) {
        // Only the timer half of the Pair is used. The popup does not open until the
        // mode-and-timer value has been emitted.
        val currentLedModeWithTimer = viewModel.ledModeWithTimerData.value ?: return
        val (_, currentLedTimer) = currentLedModeWithTimer

        val view = View.inflate(context, R.layout.view_popup_timeout_seconds, null)
        val popup = BasePopupWindow(view)

        when (currentLedTimer) {
            LedTimer.TIME_10SEC -> view.icTenSecSelected.visibility = View.VISIBLE
            LedTimer.TIME_20SEC -> view.icTwentySecSelected.visibility = View.VISIBLE
            LedTimer.TIME_30SEC -> view.icThirtySecSelected.visibility = View.VISIBLE
        }

        view.lnrTenSec.setOnClickListener {
            viewModel.setLedTimer(LedTimer.TIME_10SEC)
            popup.dismiss()
        }
        view.lnrTwentySec.setOnClickListener {
            viewModel.setLedTimer(LedTimer.TIME_20SEC)
            popup.dismiss()
        }
        view.lnrThirtySec.setOnClickListener {
            viewModel.setLedTimer(LedTimer.TIME_30SEC)
            popup.dismiss()
        }

        popup.showAtLocation(anchorView)
    }

    /**
     * Row names do not match what they open: lnrDisplayTimeout opens the timer popup and
     * lnrSleepLedDisplay opens the mode popup, whose label goes into txtDisplayTimeOut.
     */
    private fun setupClickListeners() {
        icBack.setOnClickListener {
            findNavController().popBackStack()
        }
        lnrBrightness.setOnClickListener { showLedBrightnessPopup(it) }
        lnrDisplayTimeout.setOnClickListener { showLedTimerPopup(it) }
        lnrSleepLedDisplay.setOnClickListener { showLedModePopup(it) }
        // Tapping this row only flips the local switch and makes no view model call.
        lnrSleepModeOverwite.setOnClickListener { switchOverwite.toggle() }
    }
}
