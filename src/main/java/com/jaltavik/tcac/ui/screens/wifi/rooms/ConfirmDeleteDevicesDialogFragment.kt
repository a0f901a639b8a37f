/*
 * Asks the user to confirm deleting devices. On view creation it fills the title and hint from
 * string resources. The delete button calls the listener's confirm and then closes the dialog,
 * while cancel only closes it. The caller must assign confirmListener before the user can press
 * delete.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.dialogs.BaseDialogFragment

class ConfirmDeleteDevicesDialogFragment : BaseDialogFragment() {

    interface ConfirmListener {
        fun confirm()
    }

    companion object {

        /**
         * Takes no arguments, so the listener has to be set on the returned instance rather than
         * passed in a bundle.
         */
        fun newInstance(): ConfirmDeleteDevicesDialogFragment = ConfirmDeleteDevicesDialogFragment()

    }

    /**
     * This is lateinit, so if delete is tapped before it is assigned, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var confirmListener: ConfirmListener

    override fun getLayoutResourceId(): Int = R.layout.view_dialog_confirm_delete

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatTextView>(R.id.txtTitle).text =
            getString(R.string.string_devices_del_title)
        requireView().findViewById<AppCompatTextView>(R.id.txtText).text =
            getString(R.string.string_devices_del_info_hint)

        // confirm runs before dismiss, so the caller's delete action fires while the dialog is
        // still showing.
        requireView().findViewById<AppCompatButton>(R.id.btnDelete).setOnClickListener {
            confirmListener.confirm()
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
    }

}
