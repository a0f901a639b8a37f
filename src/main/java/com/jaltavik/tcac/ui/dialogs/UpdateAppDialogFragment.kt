/*
 * Offers an app update with Later and Update buttons. Update calls the listener's updateApp, and
 * both buttons close the dialog. An optional text passed to newInstance replaces the layout's
 * message when that text is not empty.
 */
package com.jaltavik.tcac.ui.dialogs

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.jaltavik.tcac.R

class UpdateAppDialogFragment : BaseDialogFragment() {

    companion object {
        const val TAG = "UPDATE_APP_DIALOG_FRAGMENT_TAG"
        private const val UPDATE_TXT = "update_txt"

        /**
         * A null or empty updateTxt is stored as given, and onActivityCreated treats both the same
         * as empty.
         */
        fun newInstance(updateTxt: String? = ""): UpdateAppDialogFragment {
            val fragment = UpdateAppDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(UPDATE_TXT, updateTxt)
            }

            return fragment
        }
    }

    /**
     * Must be set before the Update button is tapped, or reading it throws.
     */
    lateinit var listener: UpdateAppListener

    override fun getLayoutResourceId(): Int = R.layout.view_dialog_update_app

    interface UpdateAppListener {
        fun updateApp()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupClickListeners()

        // requireArguments does not throw here, because newInstance always sets arguments, even
        // when the text is null.
        val additionalViewTxt = requireArguments().getString(UPDATE_TXT).orEmpty()
        // When the text is empty, the message already in the layout is left unchanged.
        if (additionalViewTxt.isNotEmpty()) {
            val messageEdit = requireView().findViewById<AppCompatTextView>(R.id.txtMessage)
            messageEdit?.text = additionalViewTxt
        }
    }

    private fun setupClickListeners() {
        requireView().findViewById<AppCompatButton>(R.id.btnLater).setOnClickListener { dismiss() }
        requireView().findViewById<AppCompatButton>(R.id.btnUpdate).setOnClickListener {
            listener.updateApp()
            dismiss()
        }
    }
}
