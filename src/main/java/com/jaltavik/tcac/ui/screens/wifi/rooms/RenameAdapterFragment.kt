/*
 * Screen for renaming a Wi-Fi adapter. initData reads adapterId from the navigation arguments and
 * asks the view model to load it. The loaded item fills the text field and is kept for validation.
 * Typed edits go to the view model through setName, and the done button validates the kept item.
 * The screen returns once moveToNextScreenData emits.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms

import androidx.lifecycle.Observer

import by.melvono.nativeandroid.util.afterTextChanged

import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.hideKeyBoard
import com.jaltavik.tcac.models.local.BuildingItem
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.utils.editTextChangedListener

import kotlinx.android.synthetic.main.fragment_name_adapters.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class RenameAdapterFragment : BaseFragment() {

    /**
     * This stays null until mLoadWifiRoomData delivers a value, so a tap on done before loading
     * finishes passes null to validateName.
     */
    private var mAdapterItem: BuildingItem? = null
    override fun getLayoutResourceId(): Int = R.layout.fragment_name_adapters

    private val viewModel by viewModel<RenameAdapterFragmentViewModel>()

    override fun initView() {
        val content = getString(R.string.name_adapter)
        setToolbarTitle(content)
    }

    override fun initEvent() {
        imgDone.setOnClickListener {
            hideKeyBoard()
            viewModel.validateName(mAdapterItem)
        }

        icBack.setOnClickListener {
            back()
        }

        viewModel.nameData.observe(viewLifecycleOwner, Observer {
            edtNameAdapter.setText(it)
            // Moves the cursor to the end of the text. For "Kitchen" the selection is at 7.
            edtNameAdapter.setSelection(it.length)
            // Edits are sent back to the view model only after the observed name has been written
            // into the field.
            afterTextChanged(edtNameAdapter) {
                viewModel.setName(it)
            }
        })

        viewModel.moveToNextScreenData.observe(viewLifecycleOwner, Observer {
            back()
        })

        viewModel.mLoadWifiRoomData.observe(this, Observer {
            edtNameAdapter.setText(it?.wifiAdaperName)
            mAdapterItem = it
        })
        editTextChangedListener(edtNameAdapter, 30)

    }

    override fun initData() {
        // requireArguments throws IllegalStateException if the fragment was created without an
        // arguments bundle.
        val args = RenameAdapterFragmentArgs.fromBundle(requireArguments())
        val adapterId = args.adapterId
        viewModel.loadWifiRoomData(adapterId)
    }
}
