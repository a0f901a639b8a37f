/*
 * Shows and edits a DN code address and value for the indoor or outdoor unit passed in the
 * navigation arguments. The data-bound layout is tied to DnCodeViewModel. After the unit is handed
 * to the view model, onActivityCreated registers observers and then listeners. Buttons and text
 * fields push edits into the view model. Typed address text is cached and committed only on focus
 * loss, the keyboard Done action, or the keyboard-visibility callback. Holding the address label
 * for ten seconds asks to confirm a reset, and a successful reset returns to the home screen after
 * one second.
 */
package com.jaltavik.tcac.ui.screens.settings.dncode

import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import by.melvono.blemodule.models.IndoorUnit
import by.melvono.blemodule.models.OutdoorUnit
import by.melvono.nativeandroid.util.afterTextChanged
import com.jaltavik.tcac.R
import com.jaltavik.tcac.databinding.FragmentDnCodeBinding
import com.jaltavik.tcac.extenstions.addActionOnKeyBoardVisibleChange
import com.jaltavik.tcac.extenstions.hideKeyBoard
import com.jaltavik.tcac.extenstions.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DNCodeFragment : Fragment() {

    private val viewModel: DnCodeViewModel by viewModel()
    /**
     * Countdown for the long press on the address label; each new press cancels the previous one
     * and replaces it.
     */
    private var timer: CountDownTimer? = null

    // Animation to blink DN value
    private val blinkAnimation = AlphaAnimation(0.0F, 1.0F).apply {
        // Fades the value field from invisible to fully opaque over 500 ms whenever an applied
        // value is reported.
        duration = 500
        repeatMode = Animation.REVERSE
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentDnCodeBinding>(
            inflater,
            R.layout.fragment_dn_code,
            container,
            false
        )
        // Giving the binding the view model and a lifecycle owner lets LiveData expressions in the
        // layout refresh on their own.
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment cannot work without arguments; the unit is read through the generated
        // DNCodeFragmentArgs.
        val unit = requireNotNull(arguments) { throw IllegalStateException("Unit must be not null") }
            .let { DNCodeFragmentArgs.fromBundle(it).unit }
        // The view model receives the unit before any observer or listener is attached.
        viewModel.setUnit(unit)
        // Only the two unit types relabel the header; any other type keeps the labels from the
        // layout.
        when (unit) {
            is IndoorUnit -> {
                requireView().findViewById<AppCompatTextView>(R.id.txtUnit).text = getString(R.string.indoor_unit)
                requireView().findViewById<AppCompatTextView>(R.id.txtAddress).text = getString(R.string.address_format, unit.addressToString)
            }
            is OutdoorUnit -> {
                requireView().findViewById<AppCompatTextView>(R.id.txtUnit).text = getString(R.string.outdoor_unit)
                requireView().findViewById<AppCompatTextView>(R.id.txtAddress).text = getString(R.string.address_format, unit.addressToString)
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.txtToolbarTitle).text = getString(R.string.dn_code)
        observeViewModel()
        setupListeners()
    }

    private fun observeViewModel() {
        viewModel.connectionStatus.observe(viewLifecycleOwner, Observer {

        })
        viewModel.modeData.observe(viewLifecycleOwner, Observer {

        })
        // After each address update, moves the cursor to the end of whatever text the field holds.
        viewModel.dnCodeAddress.observe(viewLifecycleOwner, Observer { dnAddress ->
            requireView().findViewById<AppCompatEditText>(R.id.dnCodeAddress).apply {
                text?.length?.let { setSelection(it) }
            }
        })
        viewModel.dnCodeValue.observe(viewLifecycleOwner, Observer {

        })
        // On success, the toast is shown and navigation is delayed by 1000 ms on the main thread.
        // The coroutine is not tied to the fragment lifecycle, so the view check skips navigation
        // if the view is already gone.
        viewModel.resetDnCodeData.observe(viewLifecycleOwner, Observer { success ->
            if (success) {
                showToast(R.string.reset_done)
                GlobalScope.launch(Dispatchers.Main) {
                    delay(1000)
                    if (view != null) {
                        findNavController().popBackStack(R.id.homeFragment, false)
                    }
                }
            }
        })
        // Each emission restarts the blink on the value field.
        viewModel.dnCodeValueApplied.observe(viewLifecycleOwner, Observer {
            blinkDNValue()
        })
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, so the view model still holds its state when the thermostat
        // mode is restored.
        viewModel.setPreviousThermostatMode()
        super.onDestroy()
    }

    private fun setupListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
            findNavController().popBackStack(R.id.homeFragment, false)
        }

        requireView().findViewById<AppCompatImageView>(R.id.dnAddressIncrease).setOnClickListener {
            // Clearing focus first lets the address field's focus-loss listener copy the cached
            // text into the address before the increase. The other buttons clear focus after their
            // action.
            shouldLooseFocusFromEditText()
            viewModel.increaseDnAddress()
        }

        requireView().findViewById<AppCompatImageView>(R.id.dnAddressReduce).setOnClickListener {
            viewModel.reduceDnAddress()
            shouldLooseFocusFromEditText()
        }

        requireView().findViewById<AppCompatImageView>(R.id.dnValueIncrease).setOnClickListener {
            viewModel.increaseDnValue()
            shouldLooseFocusFromEditText()
        }

        requireView().findViewById<AppCompatImageView>(R.id.dnValueReduce).setOnClickListener {
            viewModel.reduceDnValue()
            shouldLooseFocusFromEditText()
        }

        requireView().findViewById<AppCompatImageView>(R.id.imgDone).setOnClickListener {
            // Sends the current value out through the view model, then drops focus from both
            // fields.
            viewModel.setDnCodeValueToBle()
            shouldLooseFocusFromEditText()
        }

        // Holding the address until the timer finishes offers a DN code reset
        requireView().findViewById<AppCompatTextView>(R.id.txtAddress).setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                // Consuming ACTION_DOWN makes sure ACTION_UP is delivered here, so releasing
                // within ten seconds cancels the countdown.
                MotionEvent.ACTION_DOWN -> {
                    startTimer()
                    true
                }
                MotionEvent.ACTION_UP -> {
                    stopTimer()
                    true
                }
                else -> {
                    false
                }
            }
        }

        requireView().findViewById<AppCompatEditText>(R.id.dnCodeAddress).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Leaving the address field copies the cached typed text into the address.
                viewModel.fillDataFromCacheIntoDnAddress()
            }
        }
        requireView().findViewById<AppCompatEditText>(R.id.dnCodeAddress).afterTextChanged {
            // Keystrokes only update the cache; the address itself changes when the text is
            // committed.
            viewModel.setDnCodeAddressCache(it)
        }

        requireView().findViewById<AppCompatEditText>(R.id.dnCodeValue).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                requireView().findViewById<AppCompatEditText>(R.id.dnCodeValue).apply {
                    // A field showing "Un" is emptied on focus so typing starts from a blank
                    // value.
                    if (text.toString() == "Un") {
                        setText("")
                        viewModel.setDnCodeValue("")
                    }
                }
            }

        }

        // Only a leading minus sign is kept
        requireView().findViewById<AppCompatEditText>(R.id.dnCodeValue).afterTextChanged {
            // A lone "-" returns without updating the view model, so a negative number can still
            // be typed. In longer input, minus signs after the first character are dropped: "5-3"
            // becomes "53" and "-1-2" becomes "-12".
            val text = when {
                it.isEmpty() -> it
                it.length == 1 && it[0] == '-' -> return@afterTextChanged
                it.length > 1 -> {
                    it[0] + it.substring(1, it.length).replace("-", "")
                }
                else -> {
                    it
                }
            }
            viewModel.setDnCodeValue(text)
            // Places the cursor at the length of the cleaned text.
            requireView().findViewById<AppCompatEditText>(R.id.dnCodeValue).setSelection(text.length)
        }

        requireView().findViewById<AppCompatEditText>(R.id.dnCodeAddress).setOnEditorActionListener { _, actionId, event ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE || event?.action == KeyEvent.ACTION_DOWN) {
                hideKeyBoard()
                viewModel.fillDataFromCacheIntoDnAddress()
                viewModel.setDnCodeAddressToBle()
                true
            } else {
                false
            }
        }
        // Uses the nullable view because this callback can arrive after the view is gone; the
        // address is committed only if its field has focus.
        requireActivity().addActionOnKeyBoardVisibleChange(onVisible = {
            view?.findViewById<AppCompatEditText>(R.id.dnCodeAddress)?.let { editText ->
                if (editText.hasFocus()) {
                    viewModel.fillDataFromCacheIntoDnAddress()
                    viewModel.setDnCodeAddressToBle()
                }
            }

        })

    }

    /**
     * Clearing focus fires both fields' focus listeners, so cached address text is applied here as
     * well.
     */
    private fun shouldLooseFocusFromEditText() {
        requireView().findViewById<AppCompatEditText>(R.id.dnCodeAddress)?.clearFocus()
        requireView().findViewById<AppCompatEditText>(R.id.dnCodeValue)?.clearFocus()
        hideKeyBoard()
    }

    private fun showConfirmDialog() {
        // OK asks the view model to reset and Cancel does nothing; the outcome arrives through the
        // resetDnCodeData observer.
        AlertDialog.Builder(requireContext())
                .setMessage(R.string.message_DNReset)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    viewModel.resetDnCode()
                }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                }
                .show()
    }

    private fun startTimer() {
        timer?.cancel()
        // Counts down 10,000 ms with ticks every 1000 ms that do nothing. Only onFinish acts: it
        // shows the reset dialog and drops focus from both fields.
        timer = object : CountDownTimer(10 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                showConfirmDialog()
                shouldLooseFocusFromEditText()

            }
        }
        timer?.start()
    }

    private fun stopTimer() {
        // Cancelling before the ten seconds are up means the dialog never appears.
        timer?.cancel()
    }

    private fun blinkDNValue(){
        requireView().findViewById<AppCompatEditText>(R.id.dnCodeValue).startAnimation(blinkAnimation)
    }
}
