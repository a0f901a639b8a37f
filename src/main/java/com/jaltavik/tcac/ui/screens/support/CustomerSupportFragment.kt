/*
 * Shows the support menu: it sets the toolbar title, wires each menu entry to a navigation action,
 * and shows or hides entries based on PasswordManager answers. All view lookups go through
 * requireView(), so they only run from onViewCreated, once the layout view exists.
 */
package com.jaltavik.tcac.ui.screens.support

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController

import by.melvono.nativeandroid.util.getViewVisibility

import com.jaltavik.tcac.R
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.ui.base.BaseFragment

import org.koin.android.ext.android.inject

class CustomerSupportFragment : BaseFragment() {

    /**
     * Koin injects this lazily, so it is resolved on first use in onViewCreated or in a click
     * handler.
     */
    private val passwordManager: PasswordManager by inject()

    override fun getLayoutResourceId(): Int = R.layout.fragment_customer_support

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.support))
        setupClickListeners()

        val isAdvancedUser = passwordManager.isAdvancedUser()

        // The dealer info entry is always hidden; only the divider depends on the user level
        requireView().findViewById<AppCompatTextView>(R.id.txtDealerInfo).visibility =
            false.getViewVisibility()
        // The divider's visibility follows isAdvancedUser through getViewVisibility, the same
        // Boolean mapping used for txtDealerInfo above.
        requireView().findViewById<View>(R.id.dealerInfoDividerBottom).visibility =
            isAdvancedUser.getViewVisibility()
    }

    private fun setupClickListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
            findNavController().popBackStack()
        }
        requireView().findViewById<AppCompatTextView>(R.id.txtDealerInfo).setOnClickListener {
            findNavController().navigate(R.id.action_CustomerSupportFragment_to_DealerInfoFragment)
        }
        requireView().findViewById<AppCompatTextView>(R.id.txtUserInfo).setOnClickListener {
            // The destination is chosen at click time: the Wi-Fi user info screen when
            // isWiFiModel() is true, otherwise the standard one.
            if (passwordManager.isWiFiModel()) go(R.id.action_customerSupportFragment_to_wifiUserInfoFragment)
            else go(R.id.action_CustomerSupportFragment_to_UserInfoFragment)
        }
        requireView().findViewById<AppCompatTextView>(R.id.txtToshibaSupport).setOnClickListener {
            findNavController().navigate(R.id.action_CustomerSupportFragment_to_ToshibaSupportFragment)
        }
    }
}
