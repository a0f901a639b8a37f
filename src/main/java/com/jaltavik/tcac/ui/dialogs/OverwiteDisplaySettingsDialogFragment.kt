/*
 * Asks the user to allow or refuse overwriting display settings. It reports the choice through a
 * listener, then closes.
 */
package com.jaltavik.tcac.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.jaltavik.tcac.R

class OverwiteDisplaySettingsDialogFragment : BaseDialogFragment() {

    /**
     * Must be assigned before either button is tapped, because an unset lateinit throws when a
     * click handler reads it.
     */
    lateinit var listener: DialogButtonClickListener

    companion object {
        fun newInstance(): OverwiteDisplaySettingsDialogFragment {
            return OverwiteDisplaySettingsDialogFragment()
        }
    }

    override fun getLayoutResourceId() = R.layout.view_dialog_owerwite_display_settings

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached only once the view exists, since requireView throws before that.
        setupClickListeners()
    }

    private fun setupClickListeners() {
        requireView().findViewById<AppCompatButton>(R.id.btnNotAllow).setOnClickListener {
            listener.btnNegativeClicked()
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.btnAllow).setOnClickListener {
            listener.btnPositiveClicked()
            dismiss()
        }
    }

    /**
     * Each button tap calls exactly one of these, always before the dialog is dismissed.
     */
    interface DialogButtonClickListener {
        fun btnPositiveClicked()
        fun btnNegativeClicked()
    }
}
