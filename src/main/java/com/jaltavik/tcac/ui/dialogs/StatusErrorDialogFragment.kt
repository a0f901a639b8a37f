/*
 * Shows a unit address and an error code, plus an optional backup notice, with an OK button that
 * only closes the dialog. newInstance packs the three values into arguments. After the view
 * exists, onActivityCreated reads them back to fill the title, the message and the backup line.
 */
package com.jaltavik.tcac.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.jaltavik.tcac.R

class StatusErrorDialogFragment : BaseDialogFragment() {

    companion object {
        const val TAG = "STATUS_ERROR_DIALOG_TAG"
        private const val UNIT_KEY = "UNIT_KEY"
        private const val CODE_KEY = "CODE_KEY"
        private const val BACKUP_KEY = "BACKUP_KEY"

        /**
         * isBackup defaults to false, so callers that omit it get the backup line hidden.
         */
        fun newInstance(unit: String, code: String, isBackup: Boolean = false): StatusErrorDialogFragment {
            val fragment = StatusErrorDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(UNIT_KEY, unit)
                putString(CODE_KEY, code)
                putBoolean(BACKUP_KEY, isBackup)
            }

            return fragment
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.view_dialog_repair_code

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupClickListeners()

        arguments?.let {
            val unit = it.getString(UNIT_KEY)
            val code = it.getString(CODE_KEY)
            // getBoolean returns false when the key is absent, which matches the default.
            val isBackup = it.getBoolean(BACKUP_KEY)

            requireView().findViewById<AppCompatTextView>(R.id.txtTitle).text = "${resources.getString(R.string.address)}: $unit"
            requireView().findViewById<AppCompatTextView>(R.id.txtMessage).text = "${resources.getString(R.string.code)}: $code"
            // GONE is used rather than INVISIBLE, so the hidden backup line takes no space in the
            // layout.
            requireView().findViewById<AppCompatTextView>(R.id.txtBackup).visibility = if (isBackup) View.VISIBLE else View.GONE
        }
    }

    private fun setupClickListeners() {
        requireView().findViewById<AppCompatButton>(R.id.btnOk).setOnClickListener { dismiss() }
    }
}
