/*
 * Shows the dealer's name, phone and address read-only. The fields fill in whenever the view
 * model's dealerInfoData emits a non-null value, and back pops the navigation stack. Observation
 * starts only after super.onViewCreated, because the observers and listeners look up views through
 * requireView.
 */
package com.jaltavik.tcac.ui.screens.support.dealer

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.local.DealerInfoView
import com.jaltavik.tcac.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class DealerInfoFragment : BaseFragment() {
    private val viewModel: DealerInfoViewModel by viewModel()

    override fun getLayoutResourceId(): Int = R.layout.fragment_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = getString(R.string.dealer_info)
        setToolbarTitle(title)

        observeViewModel()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener { findNavController().popBackStack() }
    }

    private fun observeViewModel() {
        // The status value is ignored; observing only keeps connectionStatus active while the view
        // exists.
        viewModel.connectionStatus.observe(viewLifecycleOwner, Observer {connectionStatus ->
            when (connectionStatus) { else -> {} }
          })

        viewModel.dealerInfoData.observe(viewLifecycleOwner, Observer {
            // Null emissions are skipped, so the text views keep their last shown values.
            if (it != null) setDealerInfo(it)
        })
    }

    private fun setDealerInfo(dealerInfoView: DealerInfoView) {
        requireView().findViewById<AppCompatTextView> (R.id.txtName).setText(dealerInfoView.name)
        requireView().findViewById<AppCompatTextView> (R.id.txtPhone).text = dealerInfoView.phone
        requireView().findViewById<AppCompatTextView> (R.id.txtAddress).setText(dealerInfoView.address)
    }
}
