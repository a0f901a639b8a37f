/*
 * Screen for entering the user's name, phone and address, with the fields filled from the user
 * info the view model loads from the device or the database. On Done it sends any dealer info
 * passed in the navigation arguments first, then the user info. After that the view model fires
 * the one-shot event that hides the keyboard and navigates to HomeFragment.
 */
package com.jaltavik.tcac.ui.screens.support.user

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.hideKeyBoard
import com.jaltavik.tcac.models.local.UserInfoView
import com.jaltavik.tcac.ui.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_add_info.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class AddUserInfoFragment : BaseFragment() {

    private val viewModel: AddUserInfoViewModel by viewModel()
    override fun getLayoutResourceId(): Int = R.layout.fragment_add_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(getString(R.string.dealer_info))
        edtName.hint = getString(R.string.dealer_name)

        setupClickListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        // The empty observer keeps the view model's mapped status active. Without it the
        // connection handler never runs and user info is never loaded from the device.
        viewModel.connectionStatus.observe(viewLifecycleOwner) {  }
        viewModel.getUserInfoData().observe(viewLifecycleOwner) {
            setUserInfo(it)
        }
        viewModel.moveToHomeData().observe(viewLifecycleOwner) {
            hideKeyBoard()
            findNavController().navigate(R.id.action_addUserInfo_to_HomeFragment)
        }
    }

    private fun setUserInfo (userInfo: UserInfoView) {
        edtName.setText(userInfo.name)
        edtPhone.setText(userInfo.phone)
        edtAddress.setText(userInfo.address)
    }

    private fun setupClickListeners() {

        imgDone.setOnClickListener {

            val name = edtName.text.toString()
            val phone = edtPhone.text.toString()
            val address = edtAddress.text.toString()

            // the dealer info argument may be absent
            try {
                // requireArguments throws when the fragment has no bundle, and the catch lets
                // saving go on without dealer info.
                val dealerInfo = AddUserInfoFragmentArgs.fromBundle(requireArguments()).dealerInfo
                if (dealerInfo != null) {
                    viewModel.setDealerInfo(dealerInfo)
                }
            }catch (e: Exception) {}

            viewModel.setUserInfo(name, phone, address)
        }

        icBack.setOnClickListener { findNavController().popBackStack() }
    }

}
