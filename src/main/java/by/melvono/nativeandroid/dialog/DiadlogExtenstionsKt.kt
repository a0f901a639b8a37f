/*
 * Builds an ExampleDialog for this fragment's context and lets func configure it. It then creates
 * the dialog without showing it.
 */
package by.melvono.nativeandroid.dialog

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

fun Fragment.showExampleDialog(func: ExampleDialog.() -> Unit): AlertDialog {
    val dialog = ExampleDialog(requireContext())
    func.invoke(dialog)
    return dialog.create()
}
