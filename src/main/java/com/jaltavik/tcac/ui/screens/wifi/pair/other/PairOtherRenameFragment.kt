/*
 * Lets the user name a newly paired device by typing or by tapping one of three suggestions, then
 * hands the name to PairOtherRenameFragmentViewModel. initView builds the views and the keyboard
 * Done action. initEvent binds the view model's data: nameData feeds the input field, mLoading
 * toggles the progress dialog, and mDataSuccess opens the success screen. The Done key and the
 * next arrow both go through send, which hides the keyboard before validating.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair.other

import android.app.ProgressDialog
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import by.melvono.nativeandroid.util.afterTextChanged
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.hideKeyBoard
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.screens.wifi.adapter.SuggestedNameAdapter
import com.jaltavik.tcac.ui.view.InputView
import com.jaltavik.tcac.utils.DialogUtils
import com.jaltavik.tcac.utils.editTextChangedListener
import com.jaltavik.tcac.utils.setLinearLayoutManagerHorizontal
import org.koin.androidx.viewmodel.ext.android.viewModel

class PairOtherRenameFragment : BaseFragment() {

    private lateinit var adapter: SuggestedNameAdapter
    private val viewModel: PairOtherRenameFragmentViewModel by viewModel()
    private lateinit var mProgressDialog: ProgressDialog

    override fun initView() {
        // The dialog is created and hidden at once so the mLoading observer always has an instance
        // to show or dismiss.
        mProgressDialog = DialogUtils.showProgressDialog()
        mProgressDialog.dismiss()
        requireView().findViewById<AppCompatTextView>(R.id.txtToolbarTitle)
            .setText(R.string.rename_your_device)

        // Tapping a suggestion only fills the input field through itemClick; the view model learns
        // the name through the text listener added in initEvent.
        adapter = SuggestedNameAdapter(::itemClick)
        adapter.setData(
            listOf(
                getString(R.string.device_01),
                getString(R.string.device_02),
                getString(R.string.device_03)
            )
        )
        setLinearLayoutManagerHorizontal(
            requireView().findViewById(R.id.pair_wifi_rename_recycler_view), adapter
        )
        requireView().findViewById<InputView>(R.id.wifi_adapter_name).edit.imeOptions =
            EditorInfo.IME_ACTION_DONE

        editTextChangedListener(requireView().findViewById<InputView>(R.id.wifi_adapter_name).edit, 30)

        // Any editor action submits, and returning false leaves the event unconsumed so the
        // default action handling still runs.
        requireView().findViewById<InputView>(R.id.wifi_adapter_name).edit.setOnEditorActionListener { _, _, _ ->
            send()
            false
        }
    }

    private fun itemClick(item: String) {
        requireView().findViewById<InputView>(R.id.wifi_adapter_name).edit.setText(item)
    }

    override fun initEvent() {
        // Each emission rewrites the field and moves the cursor to its end, then registers a
        // listener that copies every later edit back through setName.
        viewModel.nameData.observe(this) {
            requireView().findViewById<InputView>(R.id.wifi_adapter_name).edit.setText(it)
            requireView().findViewById<InputView>(R.id.wifi_adapter_name).edit.setSelection(it.length)
            requireView().findViewById<InputView>(R.id.wifi_adapter_name).edit.afterTextChanged { s ->
                viewModel.setName(
                    s
                )
            }
        }
        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener { navController.popBackStack() }
        // Close pops back to pairChooseFragment and keeps that screen itself on the stack.
        requireView().findViewById<AppCompatImageView>(R.id.icClose)
            .setOnClickListener { navController.popBackStack(R.id.pairChooseFragment, false) }
        viewModel.mLoading.observe(this) {
            if (it) {
                mProgressDialog.show()
            } else {
                mProgressDialog.dismiss()
            }
        }
        // The event carries the name posted by validateName, which becomes the navigation
        // argument.
        viewModel.mDataSuccess.observe(this) {
            navController.navigate(
                PairOtherRenameFragmentDirections.actionPairOtherRenameFragmentToPairOtherSuccessAddFragment(
                    it
                )
            )
        }
        requireView().findViewById<AppCompatImageView>(R.id.imgNext).setOnClickListener { send() }
    }

    private fun send() {
        hideKeyBoard()
        viewModel.validateName()
    }


    override fun getLayoutResourceId(): Int = R.layout.fragment_rename__room
}
