/*
 * Splash screen with a license prompt and an agree button. The license text is parsed as HTML,
 * using the mode-taking overload on API 24 and later and the single-argument one below, and
 * tapping it opens the EULA screen. Pressing and releasing the agree button starts and stops a
 * timer in SplashViewModel. The fragment does not decide where to go next; it only navigates to
 * the password screen or the app tour when the matching view model event fires.
 */
package com.jaltavik.tcac.ui.screens.entry.splash

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.MotionEvent
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_splash.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SplashFragment : BaseFragment() {
    override fun getLayoutResourceId(): Int = R.layout.fragment_splash
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtLicense.text =
                Html.fromHtml(getString(R.string.please_read_and_agree), Html.FROM_HTML_MODE_LEGACY)
        } else {
            txtLicense.text = Html.fromHtml(getString(R.string.please_read_and_agree))
        }
        txtLicense.setOnClickListener {
            findNavController().navigate(R.id.action_splashFragment_to_eulaFragment)
        }
        // The timer runs only while the agree button is held down
        btnAgree.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewModel.startTimer()
                    // Returning true consumes the press, which Android requires for this view to
                    // keep receiving the gesture through to ACTION_UP.
                    true
                }
                MotionEvent.ACTION_UP -> {
                    viewModel.stopTimer()
                    true
                }
                else -> false
            }
        }

        viewModel.moveToPasswordScreen.observe(viewLifecycleOwner, Observer {
            findNavController().navigate(R.id.action_splashFragment_to_advancedPasswordFragment)
        })
        viewModel.moveToRegUserScreen.observe(this, Observer {
            findNavController().navigate(R.id.action_splashFragment_to_appTourFragment)
        })
    }

    private val viewModel: SplashViewModel by lazy {
        getViewModel(SplashViewModel::class)
    }
}
