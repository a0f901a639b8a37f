/*
 * Base fragment that runs subclass dependency setup on attach and forwards toolbar visibility
 * calls to its host, which must be an ExtensionActivity.
 */
package com.jaltavik.tcac.extenstions

import android.content.Context
import android.view.WindowManager

import androidx.fragment.app.Fragment

abstract class ExtensionFragment : Fragment() {

    abstract fun addDependencies ()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on every attach, before onCreate.
        addDependencies()
    }

    fun hideToolbar() {
        (requireActivity() as ExtensionActivity).hideToolbar()
    }

    fun showToolbar() {
        (requireActivity() as ExtensionActivity).showToolbar()
    }

    fun hideKeyBoard() {
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }
}
