/*
 * Masks password text by wrapping the source in a sequence that keeps the source's length but
 * shows an asterisk at every index.
 */
package com.jaltavik.tcac.utils

import android.text.method.PasswordTransformationMethod
import android.view.View

class AsteriskPasswordTransformMethod : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View?): CharSequence {
        return PasswordCharSequence(
            source
        )
    }

    inner class PasswordCharSequence(private val source: CharSequence) : CharSequence {
        override fun get(index: Int): Char {
            return '*' // This is the important part
        }

        override val length: Int
            get() = source.length // Return default

        /**
         * Returns the source's real characters, not asterisks.
         */
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            return source.subSequence(startIndex, endIndex) // Return default
        }
    }
}
