/*
 * Fragment helpers for short toasts, the soft keyboard, colors and dimension scaling, each needing
 * an attached fragment through requireContext, requireActivity or resources.
 */
@file:JvmName("ExtensionFragmentKt")

package com.jaltavik.tcac.extenstions

import android.app.Activity
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.showToast(res: Int) {
    Toast.makeText(requireContext(), resources.getString(res), Toast.LENGTH_SHORT).show()
}

fun Fragment.showToast(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}

fun Fragment.hideKeyBoard() {
    val imm = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses the fragment's view token, which is null before the view exists or after it is
    // destroyed.
    imm.hideSoftInputFromWindow(view?.windowToken, 0)
}

fun Fragment.showKeyBoard() {
    val imm = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY)
}

fun Fragment.getColor(color: Int) = ContextCompat.getColor(requireContext(), color)

/**
 * Both functions compile to a static getColor(Fragment, int), so JvmName renames this one to
 * colorOf.
 */
@JvmName("colorOf")
fun getColor(fragment: Fragment, color: Int) = fragment.getColor(color)

/**
 * Treats the value as dp and returns pixels, truncated; for example, 10 at density 2.5 gives 25.
 */
fun Fragment.getSizeInDp(sizeInPx: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        sizeInPx,
        resources.displayMetrics
    ).toInt()
}
