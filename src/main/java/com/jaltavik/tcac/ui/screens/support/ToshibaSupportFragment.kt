/*
 * Shows a support web page in a WebView, with a back icon that pops the navigation back stack.
 * Zoom and scale settings are applied before loadUrl, so the first load already uses them.
 */
package com.jaltavik.tcac.ui.screens.support

import android.os.Bundle
import android.view.View
import android.webkit.WebView

import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController

import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment

class ToshibaSupportFragment : BaseFragment() {

    override fun getLayoutResourceId(): Int = R.layout.fragment_toshiba_support

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.toshiba_support))
        setupClickListeners()

        val settings = requireView().findViewById<WebView>(R.id.supportWebView).settings
        // Pinch zoom stays on while the on-screen zoom buttons are hidden, and the wide viewport
        // lets the page's own viewport width apply.
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.useWideViewPort = true

        requireView().findViewById<WebView>(R.id.supportWebView).setInitialScale(INITIAL_SCALE)
        requireView().findViewById<WebView>(R.id.supportWebView)
            .loadUrl("https://www.toshiba-airconditioning.com.cn/dongzhi/service")
    }

    private fun setupClickListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.icBack).apply {
            setOnClickListener { findNavController().popBackStack() }
        }
    }

    companion object {
        /**
         * Percentage passed to setInitialScale, so the page first shows at half size.
         */
        private const val INITIAL_SCALE: Int = 50
    }
}
