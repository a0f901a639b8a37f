/*
 * Lets the user enter or edit a dealer's name, address and phone, prefilled from the view model's
 * dealerInfoData, and moves on to the user info screen when the form is submitted. Tapping done
 * reads the three fields and passes them to setDealerInfo. The view model answers through
 * moveToUserInfoData, and that answer is what triggers navigation. setupClickListeners and
 * observeViewModel must run after super.onViewCreated, because both look up views through
 * requireView.
 */
package com.jaltavik.tcac.ui.screens.support.dealer

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.local.DealerInfoView
import com.jaltavik.tcac.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddDealerInfoFragment : BaseFragment() {
    private val viewModel: AddDealerInfoViewModel by viewModel()

    override fun getLayoutResourceId(): Int = R.layout.fragment_add_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = getString(R.string.dealer_info)
        setToolbarTitle(title)

        // The name field's hint is set in code to the company name string, overriding whatever the
        // layout gives it.
        requireView().findViewById<AppCompatEditText>(R.id.edtName).setHint(R.string.company_name)

        setupClickListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        // The observer ignores every status, but observing keeps connectionStatus active; in the
        // implementation that mapping only runs while observed, and it is what attaches and
        // detaches the device sources.
        viewModel.connectionStatus.observe(viewLifecycleOwner, Observer { connectionStatus ->
            when (connectionStatus) { else -> {} }
        })

        viewModel.dealerInfoData.observe(viewLifecycleOwner, Observer(::setDealerInfo))

        // The submitted DealerInfoView becomes the navigation argument, so the next screen
        // receives exactly what was typed.
        viewModel.moveToUserInfoData().observe(viewLifecycleOwner, Observer {
            val action = AddDealerInfoFragmentDirections.actionAddDealerInfoToAddUserInfoFragment(it)
            findNavController().navigate(action)
          })
    }

    private fun setDealerInfo(dealerInfo: DealerInfoView) {
        requireView().findViewById<AppCompatEditText>(R.id.edtName).setText(dealerInfo.name)
        requireView().findViewById<AppCompatEditText>(R.id.edtAddress).setText(dealerInfo.address)
        requireView().findViewById<AppCompatEditText>(R.id.edtPhone).setText(dealerInfo.phone)
    }

    private fun setupClickListeners() {
      requireView().findViewById<AppCompatImageView>(R.id.imgDone).setOnClickListener {
          val name = requireView().findViewById<AppCompatEditText>(R.id.edtName).text.toString()
          // Phone is read before address to match the name, phone, address parameter order of
          // setDealerInfo.
          val phone = requireView().findViewById<AppCompatEditText>(R.id.edtPhone).text.toString()
          val address = requireView().findViewById<AppCompatEditText>(R.id.edtAddress).text.toString()

          viewModel.setDealerInfo(name, phone, address)
      }

      requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener { findNavController().popBackStack() }
    }
}
