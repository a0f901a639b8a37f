/*
 * Maps Booleans to View visibility constants and attaches an after-change text callback, each as a
 * Kotlin extension with a JvmName twin for Java callers.
 */
package by.melvono.nativeandroid.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/** true → VISIBLE, false → GONE. */
fun Boolean.getViewVisibility(): Int = if (this) View.VISIBLE else View.GONE

/**
 * Both this function and the extension above compile to a static method taking one boolean, so
 * without a separate JVM name they would clash.
 */
@JvmName("viewVisibility")
fun getViewVisibility(show: Boolean): Int = show.getViewVisibility()

/** true → VISIBLE, false → INVISIBLE (the view keeps its room). */
fun Boolean.getViewVisibilityTransparent(): Int = if (this) View.VISIBLE else View.INVISIBLE

@JvmName("viewVisibilityTransparent")
fun getViewVisibilityTransparent(show: Boolean): Int = show.getViewVisibilityTransparent()

/** Calls [block] with the text after each change. */
fun EditText.afterTextChanged(block: (String) -> Unit) {
    // Each call adds another watcher and none is ever removed, so calling twice runs both blocks
    // on every edit.
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable is passed on as an empty string.
            block(s?.toString() ?: "")
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

@JvmName("afterTextChangedOf")
fun afterTextChanged(editText: EditText, block: (String) -> Unit) = editText.afterTextChanged(block)
