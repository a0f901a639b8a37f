package com.obmeno.android.obmeno.manager

import android.widget.Toast

/**
 * Shows short text notices. The resource overload defaults to a long duration and the string
 * overloads default to a short one.
 */
interface ToastManager {

    fun showMessage(resId: Int, duration: Int = Toast.LENGTH_LONG)

    fun showMessage(message: String, duration: Int = Toast.LENGTH_SHORT)

    fun showMessage(message: String?, defaultStringId: Int, duration: Int = Toast.LENGTH_SHORT)

    fun showLooongMessage(message: String)
}
