/*
 * Collects a name for a newly paired Wi-Fi device and hands it to PairWiFiReNameDeviceViewModel to
 * validate and save. Text typed or picked from the horizontal suggestion list flows into the view
 * model's nameData. The keyboard Done action or the next button calls send, which reads the
 * navigation argument model. When moveToNextScreenData fires, next disconnects and navigates home,
 * and progressBarData shows or hides the spinner.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import by.melvono.nativeandroid.util.afterTextChanged
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.hideKeyBoard
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.screens.wifi.adapter.SuggestedNameAdapter
import com.jaltavik.tcac.utils.editTextChangedListener
import com.jaltavik.tcac.utils.setLinearLayoutManagerHorizontal
import kotlinx.android.synthetic.main.fragment_pair_wifi_rename.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class PairWiFiReNameDeviceFragment : BaseFragment() {

    override fun getLayoutResourceId(): Int = R.layout.fragment_pair_wifi_rename

    private val viewModel: PairWiFiReNameDeviceViewModel by viewModel()
    private lateinit var adapter: SuggestedNameAdapter

    override fun initView() {
        val stringRes = getString(R.string.pairing_wifi_connect_device_title)
        setToolbarTitle(stringRes)

        // Tapping a suggestion only fills the text field; nothing is saved until send runs.
        adapter = SuggestedNameAdapter(::itemClick)

        pair_wifi_rename_recycler_view.setLinearLayoutManagerHorizontal(adapter)
        wifi_adapter_name.edit.imeOptions = EditorInfo.IME_ACTION_DONE
        wifi_adapter_name.edit.editTextChangedListener(30)
        // Returning false leaves the Done action unconsumed, so the system's default handling
        // still runs after send.
        wifi_adapter_name.edit.setOnEditorActionListener { _, _, _ ->
            send()
            false
        }
    }

    private fun send() {
        // The model is read from the navigation arguments on each send; if it is null,
        // validateName returns without doing anything.
        val model = PairWiFiReNameDeviceFragmentArgs.fromBundle(requireArguments()).model
        hideKeyBoard(this)
        viewModel.validateName(model)
    }

    override fun initEvent() {
        icBack.setOnClickListener { findNavController().popBackStack() }
        imgNext.setOnClickListener { send() }
        icClose.setOnClickListener {
            // Pops back to homeFragmentWifi, then to pairChooseFragment, keeping each destination
            // itself on the stack.
            findNavController().apply {
                popBackStack(R.id.homeFragmentWifi, false)
                popBackStack(R.id.pairChooseFragment, false)
            }
        }

        viewModel.nameData.observe(this) {
            wifi_adapter_name.edit.setText(it)
            wifi_adapter_name.edit.setSelection(it.length)
            // Edits are written back into the view model, so validateName reads the current text.
            wifi_adapter_name.edit.afterTextChanged { value -> viewModel.setName(value) }
        }

        viewModel.moveToNextScreenData.observe(this) { next() }
        viewModel.progressBarData.observe(this) {
            progressBar.visibility = it.getViewVisibility()
        }
    }

    private fun itemClick(item: String) {
        wifi_adapter_name.edit.setText(item)
    }

    fun next() {
        // Disconnecting also sets the view model's isDestroy flag, so later discovery callbacks no
        // longer save.
        viewModel.disconnectFromRCU()
        findNavController().navigate(R.id.action_pairWiFiReNameDeviceFragment_to_homeFragment)
    }
}
