/*
 * Subclasses supply the builder and view, and callers set the open flags first. create() then
 * applies cancelable, optionally clears the window background and stores the result in dialog.
 */
package by.melvono.nativeandroid.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AlertDialog

abstract class BaseDialogHelper {

    open var dialog: AlertDialog? = null
    open var cancelable = true
    open var isBackGroundTransparent = true
    abstract fun getBuilder(): AlertDialog.Builder
    abstract fun getView(): View


    /**
     * Affects create() only when getBuilder returns the same builder on each call.
     */
    open fun onCancelListener(func: () -> Unit): AlertDialog.Builder {
        return getBuilder().setOnCancelListener { func.invoke() }
    }


    open fun create(): AlertDialog {
        dialog = getBuilder()
            .setCancelable(cancelable)
            .create()
        if (isBackGroundTransparent) dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Non-null here because it was assigned just above.
        return dialog!!
    }
}
