/*
 * Sets up the screen for typing a setup code: it sets the toolbar title and gives the code field a
 * Done keyboard action.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import android.view.inputmethod.EditorInfo

import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.view.InputView

class PairScanInputCodeFragment : PairBaseCloseFragment() {

    override fun getLayoutResourceId(): Int = R.layout.fragment_pair_san_input_code

    override fun initView() {
        setToolbarTitle(getString(R.string.Enter_Setup_Code))
        // This makes the keyboard show a Done key for the field.
        requireView().findViewById<InputView>(R.id.scan_input_code).edit.imeOptions = EditorInfo.IME_ACTION_DONE
    }

    override fun initEvent() {
        // Returning false leaves the editor action unconsumed, so the default handling still runs.
        requireView().findViewById<InputView>(R.id.scan_input_code).edit.setOnEditorActionListener { _, _, _ ->
            return@setOnEditorActionListener false
        }
    }

    fun next() {
    }
}
