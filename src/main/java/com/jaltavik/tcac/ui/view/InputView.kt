/*
 * Labelled text field inflated from view_input. It is filled once from the InputView styleable and
 * exposes its edit box through edit so callers can read or change it.
 */
package com.jaltavik.tcac.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.jaltavik.tcac.R

class InputView : FrameLayout {
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_input, this)

        val typed = context.obtainStyledAttributes(attributeSet, R.styleable.InputView)

        // Indexes 0, 1 and 2 hold the value, hint and title; a missing attribute becomes an empty
        // string below.
        val title = typed.getString(2)
        val hint = typed.getString(1)
        val value = typed.getString(0)
        typed.recycle()

        findViewById<TextView>(R.id.view_input_txt_title).text = title ?: ""
        findViewById<AppCompatEditText>(R.id.view_input_edit).hint = hint ?: ""
        findViewById<AppCompatEditText>(R.id.view_input_edit).setText(value ?: "")

    }

    /**
     * Looks the view up on every access instead of caching it.
     */
    val edit: AppCompatEditText get() = findViewById<AppCompatEditText>(R.id.view_input_edit)
}
