/*
 * Shows the name, phone and address from UserInfoViewModel on a screen with a back arrow.
 * onViewCreated sets the toolbar title, then registers the observers and the back click handler.
 * Both LiveData are observed with the view lifecycle owner, so updates stop when the view is
 * destroyed and resume with a new view.
 */
package com.jaltavik.tcac.ui.screens.support.user

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.local.UserInfoView
import com.jaltavik.tcac.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserInfoFragment : BaseFragment() {

    private val viewModel: UserInfoViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.dealer_info))
        observeViewModel()
        setupClickListeners()
    }

    private fun setupClickListeners() = requireView().run {
        findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener { findNavController().popBackStack() }
    }

    private fun observeViewModel() {
        // Observed only to keep the connection transformation active
        viewModel.connectionStatus.observe(viewLifecycleOwner) {
        }
        // A null value leaves the text views showing whatever was set last.
        viewModel.userInfoData.observe(viewLifecycleOwner) {
            if (it != null) {
                setUserInfo(it)
            }
        }
    }

    override fun getLayoutResourceId() = R.layout.fragment_info

    /**
     * Looks up each text view on every update; it runs only from the observer while the view
     * exists, so requireView does not throw here.
     */
    private fun setUserInfo(info: UserInfoView) = requireView().run {
        findViewById<AppCompatTextView>(R.id.txtName).text = info.name
        findViewById<AppCompatTextView>(R.id.txtPhone).text = info.phone
        findViewById<AppCompatTextView>(R.id.txtAddress).text = info.address
    }

}
