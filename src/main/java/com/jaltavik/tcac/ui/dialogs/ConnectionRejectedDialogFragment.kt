/*
 * Borrows another dialog's layout and adapts it in onViewCreated: the title gets the
 * connection-error string and the message view is set to GONE, so it takes no space.
 */
package com.jaltavik.tcac.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.jaltavik.tcac.R

/**
 * Tells that the thermostat refused the connection; OK closes it.
 */
class ConnectionRejectedDialogFragment : BaseDialogFragment() {

    /**
     * The txtTitle, txtMessage and btnOk ids read below must exist in this layout, else
     * findViewById yields null and the call throws.
     */
    override fun getLayoutResourceId(): Int = R.layout.view_dialog_repair_code

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.txtTitle).setText(R.string.string_dialog_connect_error_hint)
        view.findViewById<View>(R.id.txtMessage).visibility = View.GONE
        view.findViewById<AppCompatButton>(R.id.btnOk).setOnClickListener { dismiss() }
    }

    companion object {
        fun newInstance() = ConnectionRejectedDialogFragment()
    }
}
