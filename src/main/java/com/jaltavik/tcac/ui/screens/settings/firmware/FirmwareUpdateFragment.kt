/*
 * Shows a firmware-update screen that switches itself to a finished state two seconds after its
 * view is created. The firmware name arrives through the arguments set by newInstance and is read
 * back only when the delayed callback runs. At that point the title is replaced with a string
 * ending in the name, shown in bold, the progress bar and back/close icons are hidden, and a done
 * button appears that navigates back. onDestroyView cancels the pending callback, so it never runs
 * against a destroyed view.
 */
package com.jaltavik.tcac.ui.screens.settings.firmware

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_firmware_update.*

class FirmwareUpdateFragment : BaseFragment() {

    companion object {
        private const val FIRMWARE_NAME_KEY = "FIRMWARE_NAME_KEY"

        fun newInstance(firmwareName: String): FirmwareUpdateFragment {
            return FirmwareUpdateFragment().apply {
                val bundle = Bundle()
                bundle.putString(FIRMWARE_NAME_KEY, firmwareName)
                arguments = bundle
            }
        }
    }

    private val handler = Handler()

    override fun getLayoutResourceId(): Int = R.layout.fragment_firmware_update

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.firmware_update))
        setupClickListeners()

        handler.apply {
            postDelayed({
                firmwareUpdated()
            }, 2000)
        }
    }

    override fun onDestroyView() {
        // Passing null removes every pending callback and message on this handler, so
        // firmwareUpdated cannot fire after the views are gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun setupClickListeners() {
        imgDone.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun firmwareUpdated() {
        arguments?.let {
            // Falls back to an empty name if the key is absent.
            val name = it.getString(FIRMWARE_NAME_KEY, "")
            val spannable = SpannableString(getString(R.string.firmware_updated, name))
            // The bold range assumes the name ends the formatted string; e.g. text of length 13
            // with name "X1" gives start 11, bolding the last two characters, while an empty name
            // gives an empty span.
            val start = spannable.length - name.length
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            txtTitle.text = spannable
        }
            progressBar.setVisibility(View.GONE)
            icBack.setVisibility(View.GONE)
            icClose.setVisibility(View.GONE)
            imgDone.setVisibility(View.VISIBLE)
    }
}
