/*
 * A bottom-sheet dialog for choosing a daily auto-on time and auto-off time, each with a switch, a
 * time picker, a done button and a label showing the chosen time. Checking a switch opens its
 * picker. Tapping done closes the picker, shows the formatted time and sends a Timer.OnTimer or
 * Timer.OffTimer for the next occurrence of that time to TimerViewModel. Unchecking a switch sends
 * Timer.NoTimer. Timers arriving from the view model fill the pickers and labels, and they set the
 * switches with the checked-change listener detached, so nothing is sent back.
 */
package com.jaltavik.tcac.ui.dialogs.timer

import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TimePicker
import by.melvono.blemodule.models.Timer
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.getColor
import com.jaltavik.tcac.ui.dialogs.BaseBottomDialogFragment
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.view_dialog_timer_auto_on_off.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TimerAutoOnOffDialogFragment : BaseBottomDialogFragment() {

    /**
     * Resolved through Koin on first access, which happens in observeViewModel or in a listener,
     * after the view exists.
     */
    private val viewModel: TimerViewModel by lazy {
        getViewModel(TimerViewModel::class)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupClickListeners()
        // The 24-hour mode must be set before any timer is observed, because convertTimeToString
        // reads is24HourView to choose the label format.
        timePickerAutoOn.setIs24HourView(DateFormat.is24HourFormat(context))
        timePickerAutoOff.setIs24HourView(DateFormat.is24HourFormat(context))
        hideKeyboardButtonOnAndroidO()
        // Listeners are attached before observing, because the observers detach and reattach them
        // around each programmatic switch update.
        setupCheckedChangeListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.connectionData.observe(viewLifecycleOwner) {}
        // Only Timer.OnTimer values change the UI. Any other Timer subtype arriving here leaves
        // the on-section as it is.
        viewModel.timerOnData.observe(viewLifecycleOwner) { timer ->
            if (timer is Timer.OnTimer) {
                with(timer.time) {
                    val hour = get(Calendar.HOUR_OF_DAY)
                    val minute = get(Calendar.MINUTE)
                    // TimePicker.hour and minute exist from API 23. Older devices use currentHour
                    // and currentMinute.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        timePickerAutoOn.hour = hour
                        timePickerAutoOn.minute = minute
                    } else {
                        timePickerAutoOn.currentHour = hour
                        timePickerAutoOn.currentMinute = minute
                    }
                    txtAutoOn.setTextColor(getColor(this@TimerAutoOnOffDialogFragment,R.color.colorAccent))
                    txtOnTime.text = convertTimeToString(hour, minute, timePickerAutoOn)
                    txtOnTime.visibility = true.getViewVisibility()
                    // Update the switch without triggering the checked-change handling
                    removeCheckedChangeListeners()
                    // With the listener attached, this would open the on-picker and hide the
                    // off-picker. If no off time had been shown yet, it would also uncheck
                    // switchAutoOff, which sends Timer.NoTimer for the off timer.
                    switchAutoOn.isChecked = true
                    setupCheckedChangeListeners()
                }
            }
        }
        // Mirrors the on-timer observer for Timer.OffTimer values and the off-section views.
        viewModel.timerOffData.observe(viewLifecycleOwner) { timer ->
            if (timer is Timer.OffTimer) {
                with(timer.time) {
                    val hour = get(Calendar.HOUR_OF_DAY)
                    val minute = get(Calendar.MINUTE)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        timePickerAutoOff.hour = hour
                        timePickerAutoOff.minute = minute
                    } else {
                        timePickerAutoOff.currentHour = hour
                        timePickerAutoOff.currentMinute = minute
                    }
                    txtAutoOff.setTextColor(getColor(this@TimerAutoOnOffDialogFragment,R.color.colorAccent))
                    txtOffTime.text = convertTimeToString(hour, minute, timePickerAutoOff)
                    txtOffTime.visibility = true.getViewVisibility()
                    // Update the switch without triggering the checked-change handling
                    removeCheckedChangeListeners()
                    switchAutoOff.isChecked = true
                    setupCheckedChangeListeners()
                }
            }
        }
    }

    private fun setupClickListeners() {
        // Done collapses the picker back to its label, then builds and sends the timer from the
        // picker's current value.
        imgTimeOffDone.setOnClickListener {
            txtOffTime.visibility = true.getViewVisibility()
            timePickerAutoOff.visibility = false.getViewVisibility()
            imgTimeOffDone.visibility = false.getViewVisibility()
            setTimerOff()
        }
        imgTimeOnDone.setOnClickListener {
            txtOnTime.visibility = true.getViewVisibility()
            imgTimeOnDone.visibility = false.getViewVisibility()
            timePickerAutoOn.visibility = false.getViewVisibility()
            setTimerOn()
        }

        txtAutoOn.setOnClickListener(textAutoOnOnClickListener)
        txtOnTime.setOnClickListener(textAutoOnOnClickListener)
        txtAutoOff.setOnClickListener(textAutoOffOnClickListener)
        txtOffTime.setOnClickListener(textAutoOffOnClickListener)
    }

    /**
     * Only the hour and minute are replaced in a fresh Calendar, so seconds and milliseconds stay
     * those of the current moment. Example: at 22:30 a pick of 07:15 gives today 07:15, which is
     * not later than now, so one day is added and tomorrow 07:15 is sent. A pick of 23:00 stays
     * today.
     */
    private fun setTimerOff() {
        val hour: Int
        val minutes: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hour = timePickerAutoOff.hour
            minutes = timePickerAutoOff.minute
        } else {
            hour = timePickerAutoOff.currentHour
            minutes = timePickerAutoOff.currentMinute
        }
        txtOffTime.text = convertTimeToString(hour, minutes, timePickerAutoOff)
        txtOffTime.visibility = true.getViewVisibility()
        txtAutoOff.setTextColor(getColor(this@TimerAutoOnOffDialogFragment,R.color.colorAccent))

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minutes)
        // A time that has already passed today is scheduled for tomorrow
        calendar.timeInMillis = if (calendar.timeInMillis <= System.currentTimeMillis()) {
            calendar.timeInMillis + TimeUnit.DAYS.toMillis(1)
        } else {
            calendar.timeInMillis
        }

        viewModel.setTimerOff(Timer.OffTimer(calendar))
    }

    /**
     * Same calculation as setTimerOff, for the on-picker and Timer.OnTimer. Picking the current
     * minute counts as passed, because the Calendar was created before currentTimeMillis is read.
     * The result lands on tomorrow.
     */
    private fun setTimerOn() {
        val hour: Int
        val minutes: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hour = timePickerAutoOn.hour
            minutes = timePickerAutoOn.minute
        } else {
            hour = timePickerAutoOn.currentHour
            minutes = timePickerAutoOn.currentMinute
        }
        txtOnTime.text = convertTimeToString(hour, minutes, timePickerAutoOn)
        txtOnTime.visibility = true.getViewVisibility()
        txtAutoOn.setTextColor(getColor(this@TimerAutoOnOffDialogFragment,R.color.colorAccent))

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minutes)
        // A time that has already passed today is scheduled for tomorrow
        calendar.timeInMillis = if (calendar.timeInMillis <= System.currentTimeMillis()) {
            calendar.timeInMillis + TimeUnit.DAYS.toMillis(1)
        } else {
            calendar.timeInMillis
        }

        viewModel.setTimerOn(Timer.OnTimer(calendar))
    }

    /**
     * Tapping the on label reopens its picker only while the on switch is checked. An off switch
     * with no time shown yet is unchecked; through onCheckedChangeListener that sends
     * Timer.NoTimer for the off timer.
     */
    private val textAutoOnOnClickListener: View.OnClickListener = View.OnClickListener {
        if (switchAutoOn.isChecked) {
            timePickerAutoOn.visibility = true.getViewVisibility()
            imgTimeOnDone.visibility = true.getViewVisibility()
            if (txtOffTime.text.isEmpty()) {
                switchAutoOff.isChecked = false
            }
            timePickerAutoOff.visibility = false.getViewVisibility()
            imgTimeOffDone.visibility = false.getViewVisibility()
        }
    }

    /**
     * Minutes are zero-padded and hours are not. In 24-hour mode, 7 and 5 give "7:05". In 12-hour
     * mode, hour 0 becomes 12 with the am string, hour 12 stays 12 with pm, and 13 and 30 give
     * "1:30" with pm.
     */
    private fun convertTimeToString(hour: Int, minutes: Int, timePicker: TimePicker): String {
        val time: String
        val convertTime: String
        if (minutes < 10) {
            convertTime = "0$minutes"
        } else {
            convertTime = "$minutes"
        }
        time = if (timePicker.is24HourView) {
            "$hour:$convertTime"
        } else {
            if (hour >= 12) {
                "${if (hour == 12) 12 else hour - 12}:$convertTime" + getString(R.string.pm)
            } else {
                "${if (hour == 0) 12 else hour}:$convertTime" + getString(R.string.am)
            }
        }
        return time
    }

    /**
     * The off-label counterpart of textAutoOnOnClickListener, with the roles of the two sections
     * swapped.
     */
    private val textAutoOffOnClickListener: View.OnClickListener = View.OnClickListener {
        if (switchAutoOff.isChecked) {
            timePickerAutoOff.visibility = true.getViewVisibility()
            imgTimeOffDone.visibility = true.getViewVisibility()
            if (txtOnTime.text.isEmpty()) {
                switchAutoOn.isChecked = false
            }
            timePickerAutoOn.visibility = false.getViewVisibility()
            imgTimeOnDone.visibility = false.getViewVisibility()
        }
    }

    /**
     * One listener serves both switches and picks the branch by the view id. Checking one switch
     * keeps a single picker open at a time. Unchecking a switch hides its section, restores the
     * plain text color and sends Timer.NoTimer for that timer.
     */
    private val onCheckedChangeListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            when (buttonView.id) {
                switchAutoOn.id -> {
                    if (isChecked) {
                        timePickerAutoOff.visibility = false.getViewVisibility()
                        timePickerAutoOn.visibility = true.getViewVisibility()
                        imgTimeOffDone.visibility = false.getViewVisibility()
                        imgTimeOnDone.visibility = true.getViewVisibility()
                        // The label reappears only if a time was set earlier. A blank label stays
                        // hidden until done is tapped.
                        txtOnTime.visibility = (!txtOnTime.text.isBlank()).getViewVisibility()
                        txtAutoOn.setTextColor(getColor(this@TimerAutoOnOffDialogFragment,R.color.colorAccent))
                        if (txtOffTime.text.isEmpty()) {
                            // This unchecks the other switch while this listener is still
                            // attached, so it re-enters this listener with isChecked false. That
                            // sends Timer.NoTimer for the off timer.
                            switchAutoOff.isChecked = false
                        }
                    } else {
                        timePickerAutoOn.visibility = false.getViewVisibility()
                        txtOnTime.visibility = false.getViewVisibility()
                        imgTimeOnDone.visibility = false.getViewVisibility()
                        txtAutoOn.setTextColor(getColor(this@TimerAutoOnOffDialogFragment,R.color.textColor))
                        viewModel.setTimerOn(Timer.NoTimer())
                    }
                }
                switchAutoOff.id -> {
                    if (isChecked) {
                        timePickerAutoOn.visibility = false.getViewVisibility()
                        timePickerAutoOff.visibility = true.getViewVisibility()
                        imgTimeOffDone.visibility = true.getViewVisibility()
                        imgTimeOnDone.visibility = false.getViewVisibility()
                        txtOffTime.visibility = (!txtOffTime.text.isBlank()).getViewVisibility()
                        txtAutoOff.setTextColor(getColor(this@TimerAutoOnOffDialogFragment,R.color.colorAccent))
                        if (txtOnTime.text.isEmpty()) {
                            switchAutoOn.isChecked = false
                        }
                    } else {
                        timePickerAutoOff.visibility = false.getViewVisibility()
                        imgTimeOffDone.visibility = false.getViewVisibility()
                        txtOffTime.visibility = false.getViewVisibility()
                        txtAutoOff.setTextColor(getColor(this@TimerAutoOnOffDialogFragment,R.color.textColor))
                        viewModel.setTimerOff(Timer.NoTimer())
                    }
                }
            }
        }

    /**
     * Attaching the shared listener to both switches is the counterpart of
     * removeCheckedChangeListeners, and the observers call the two as a pair.
     */
    private fun setupCheckedChangeListeners() {
        switchAutoOn.setOnCheckedChangeListener(onCheckedChangeListener)
        switchAutoOff.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    private fun removeCheckedChangeListeners() {
        switchAutoOn.setOnCheckedChangeListener(null)
        switchAutoOff.setOnCheckedChangeListener(null)
    }

    /**
     * On API 26 and later, this hides the view at a fixed child path inside each picker's own
     * layout: child 0, then its child 4, then that child's child 0. If the hierarchy differs, the
     * failed cast or null access throws. The exception is ignored and the picker is left
     * unchanged.
     */
    private fun hideKeyboardButtonOnAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                (((timePickerAutoOff.getChildAt(0) as LinearLayout).getChildAt(4) as LinearLayout)
                        .getChildAt(0)).visibility = View.GONE
            } catch (e: Exception) {
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                (((timePickerAutoOn.getChildAt(0) as LinearLayout).getChildAt(4) as LinearLayout)
                        .getChildAt(0)).visibility = View.GONE
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Supplies the layout whose views the synthetic imports bind to, such as switchAutoOn and
     * timePickerAutoOff.
     */
    override fun getLayoutResourceId(): Int = R.layout.view_dialog_timer_auto_on_off

    companion object {
        fun newInstance() = TimerAutoOnOffDialogFragment()

        const val TAG = "TIMER_AUTO_ON_OFF_DIALOG_TAG"
    }
}
