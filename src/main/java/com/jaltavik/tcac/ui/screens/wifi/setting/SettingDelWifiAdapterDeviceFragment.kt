/*
 * Lists the stored buildings as Wi-Fi adapter entries and, after a confirm dialog, asks the view
 * model to delete the tapped one. The fragment only reacts to the view model's three streams. The
 * list fills the adapter, the loading flag shows or hides one reused progress dialog, and the home
 * event navigates away.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting

import android.app.ProgressDialog
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.screens.wifi.adapter.DelWifiAdapterAdapter
import com.jaltavik.tcac.utils.DialogUtils
import com.jaltavik.tcac.utils.setLinearLayoutManagerVertical
import kotlinx.android.synthetic.main.fragment_setting_del_wifi_adapter_device.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingDelWifiAdapterDeviceFragment : BaseFragment() {

    private val viewModel: SettingDelWifiAdapterDeviceFragmentViewModel by viewModel()

    private val mDelWifiAdapterAdapter = DelWifiAdapterAdapter()

    /**
     * Assigned in initView; the loading observer reads it, so it must be set before that observer
     * first fires or the lateinit access throws.
     */
    private lateinit var mProgressDialog: ProgressDialog

    override fun initView() {
        // Builds the dialog once so later loading events can show it again, then hides it at once
        // so nothing appears until the view model reports loading.
        mProgressDialog = DialogUtils.showProgressDialog()
        mProgressDialog.dismiss()

        setting_del_wifi_adapter_device_recycler_view.setLinearLayoutManagerVertical(mDelWifiAdapterAdapter)
    }

    override fun initEvent() {
        icBack.setOnClickListener { back() }

        observe(viewModel.mLoadList) {
            mDelWifiAdapterAdapter.setNewInstance(it)
        }

        observe(viewModel.mGoHome) {
            go(R.id.action_settingDelWifiAdapterDeviceFragment_to_homeFragment)
        }

        observe(viewModel.mProgressLoading) {
            if (it) {
                mProgressDialog.show()
            } else {
                mProgressDialog.dismiss()
            }
        }

        // The position is captured at tap time, and the confirm callback looks the item up by it
        // only when pressed, so whatever entry sits at that position then is the one deleted.
        mDelWifiAdapterAdapter.setOnItemClickListener { _, _, position ->
            DialogUtils.showDialogMsgSureAndCancel(
                getString(R.string.string_dialog_setting_del_wifi_adapter_title),
                getString(R.string.string_dialog_setting_del_wifi_adapter_sure),
                getString(R.string.string_dialog_setting_del_wifi_adapter_cancel),
                getString(R.string.string_dialog_connect_error_hint),
                null
            ) { _, _ ->
                viewModel.del(mDelWifiAdapterAdapter.getItem(position))
            }
        }
    }

    override fun initData() {
        txtToolbarTitle.text = getString(R.string.string_del_wifi_adapter_device)

        // Fills the list from the stored buildings; the Boolean that loadWifiAdapter returns is
        // not used here.
        viewModel.loadWifiAdapter()
    }

    override fun getLayoutResourceId() = R.layout.fragment_setting_del_wifi_adapter_device
}
