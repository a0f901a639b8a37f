/*
 * Asks the user to confirm deleting the room that RoomManager currently has selected. When Delete
 * is pressed it calls the confirm listener and then closes; Cancel only closes. It shares the
 * confirm-delete layout with the custom scene dialog and needs no arguments, since the room name
 * is read when the view is created.
 */
package com.jaltavik.tcac.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.managers.RoomManager
import org.koin.android.ext.android.inject

class ConfirmDeleteRoomDialogFragment : BaseDialogFragment() {

    /**
     * Koin injects this lazily, so the manager is resolved on first use in onViewCreated.
     */
    private val roomManager: RoomManager by inject()


    interface ConfirmListener {
        fun confirm()
    }

    @set:JvmName("confirmListener")
    lateinit var confirmListener: ConfirmListener

    fun setConfirmListener(listener: ConfirmListener) {
        confirmListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<AppCompatTextView>(R.id.txtTitle)
            ?.setText(getString(R.string.delete_room))

        // With no selected room, an empty string fills the name slot in the message template.
        this.view?.findViewById<AppCompatTextView>(R.id.txtText)
            ?.text = String.format(
            getString(R.string.delete_living_room),
            roomManager.getSelectedRoom()?.name ?: ""
        )

        this.view?.findViewById<AppCompatButton>(R.id.btnDelete)?.setOnClickListener {
            confirmListener.confirm()
            dismiss()
        }
        this.view?.findViewById<AppCompatButton>(R.id.btnCancel)?.setOnClickListener {
            dismiss()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.view_dialog_confirm_delete
    }


    companion object {
        fun newInstance(): ConfirmDeleteRoomDialogFragment {
            return ConfirmDeleteRoomDialogFragment()
        }
    }
}
