/*
 * Caps an EditText's input by byte size. The watcher keeps the sequence from beforeTextChanged,
 * and afterTextChanged measures it, trims one character when it exceeds maxSize and moves the
 * cursor to the end.
 */
package com.jaltavik.tcac.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.blankj.utilcode.util.LogUtils

fun EditText.editTextChangedListener(maxSize: Int) {
    // These locals are captured by the watcher and stay alive with it.
    var mCharSequence: CharSequence? = null
    var selectionStart = 0
    var selectionEnd = 0
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            mCharSequence = s
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(text: Editable?) {
            selectionStart = this@editTextChangedListener.selectionStart
            selectionEnd = this@editTextChangedListener.selectionEnd

            // Kotlin's toByteArray uses UTF-8, so a Chinese character counts as three bytes and an
            // ASCII letter as one; a null sequence counts as zero.
            val length = mCharSequence?.toString()?.toByteArray()?.size ?: 0

            LogUtils.e(length)
            if (length > maxSize) {
                // Removes one character before the cursor, or the last character when the cursor
                // is at the start. setText then fires this watcher again with the shorter text.
                if (selectionStart <= 0) {
                    selectionEnd = text?.length ?: 0
                    selectionStart = selectionEnd
                }
                text?.delete(selectionStart - 1, selectionEnd)
                this@editTextChangedListener.setText(text)
                this@editTextChangedListener.setSelection(text.toString().length)
            }
        }
    })
}

@JvmName("editTextChangedListenerOf")
fun editTextChangedListener(editText: EditText, maxSize: Int) = editText.editTextChangedListener(maxSize)
