/*
 * Collects a password on a masked input and hands it to AdvancedViewModel, which checks it when
 * the next arrow is tapped. Each text change re-evaluates whether the arrow is enabled and pushes
 * the current text into the view model, so validation works on the latest typed value. When the
 * view model emits on moveToPairScreenData, the keyboard is hidden and navigation goes to the home
 * destination.
 */
package com.jaltavik.tcac.ui.screens.entry.advanced

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import by.melvono.nativeandroid.util.afterTextChanged
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.hideKeyBoard
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.utils.AsteriskPasswordTransformMethod
import kotlinx.android.synthetic.main.fragment_advanced_password.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AdvancedPasswordFragment : BaseFragment() {

    override fun getLayoutResourceId() = R.layout.fragment_advanced_password

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.install_and_repair))
        edtPassword.transformationMethod = AsteriskPasswordTransformMethod()

        // Run once before any typing so the arrow starts disabled on an empty field, since the
        // text listener only reacts to later edits.
        checkIsFabNextEnabled()
        setupClickListeners()

        edtPassword.afterTextChanged {
            checkIsFabNextEnabled()
            viewModel.setPassword(it)
        }

        viewModel.moveToPairScreenData.observe(viewLifecycleOwner, Observer {
            hideKeyBoard()
            findNavController().navigate(R.id.action_advancedPasswordFragment_to_homeFragment)
        })
    }

    private val viewModel: AdvancedViewModel by lazy {
        getViewModel(AdvancedViewModel::class)
    }

    private fun setupClickListeners() {
        icBack.setOnClickListener {
            findNavController().popBackStack()
        }

        imgNext.setOnClickListener {
            viewModel.validatePassword()
        }
    }

    private fun checkIsFabNextEnabled() {
        // isNotBlank means an entry of only spaces, such as "   ", still keeps the arrow disabled.
        imgNext.isEnabled = edtPassword.text.toString().isNotBlank()
    }

}
