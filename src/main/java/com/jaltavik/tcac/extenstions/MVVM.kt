/*
 * Binds LiveData observers to a fragment's view lifecycle, with a top-level form exposed to Java
 * as observeIn.
 */
package com.jaltavik.tcac.extenstions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

fun <T, L : LiveData<T>> Fragment.observe(liveData: L, body: (T) -> Unit) {
    liveData.observe(this.viewLifecycleOwner) { body(it) }
}

@JvmName("observeIn")
fun <T, L : LiveData<T>> observe(fragment: Fragment, liveData: L, body: (T) -> Unit) = fragment.observe(liveData, body)
