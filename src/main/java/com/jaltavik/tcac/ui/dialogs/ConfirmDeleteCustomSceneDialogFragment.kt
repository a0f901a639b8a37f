/*
 * Asks the user to confirm deleting a custom scene and names the scene in the message. When Delete
 * is pressed it calls the confirm listener before closing; Cancel only closes. The scene name
 * travels in the arguments set by newInstance, and the layout comes from the base class through
 * getLayoutResourceId.
 */
package com.jaltavik.tcac.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.jaltavik.tcac.R

class ConfirmDeleteCustomSceneDialogFragment : BaseDialogFragment() {

    interface ConfirmListener {
        fun confirm()
    }

    /**
     * JvmName on the setter keeps the generated setter from clashing on the JVM with the explicit
     * setConfirmListener function below.
     */
    @set:JvmName("confirmListener")
    lateinit var confirmListener: ConfirmListener

    fun setConfirmListener(listener: ConfirmListener) {
        confirmListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<AppCompatTextView>(R.id.txtTitle)
            ?.setText(getString(R.string.delete_scene))

        // Without arguments the message keeps whatever text the layout gives it.
        arguments?.let {
            this.view?.findViewById<AppCompatTextView>(R.id.txtText)
                ?.text = getString(R.string.delete_custom_scene) + ": " + it.getString(NAME_KEY)
        }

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
        const val TAG = "CONFIRM_DELETE_CUSTOM_SCENE_DIALOG_TAG"

        private const val NAME_KEY = "NAME_KEY"

        fun newInstance(name: String): ConfirmDeleteCustomSceneDialogFragment {
            val fragment = ConfirmDeleteCustomSceneDialogFragment()
            fragment.arguments = bundleOf(NAME_KEY to name)
            return fragment
        }
    }
}
