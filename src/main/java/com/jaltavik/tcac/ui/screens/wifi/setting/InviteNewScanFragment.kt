/*
 * Runs a camera scanner view with ZXing decoding and hands each scanned text to the view model.
 * When mLoadData emits, the data is serialised to JSON with Gson and passed to the invite-new-user
 * screen. Navigation happens only while viewModel.mLoadOnce is true. initView resets the flag to
 * false, so a value already held in mLoadData when the view is re-created does not navigate while
 * the flag stays false.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting

import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.view.ScanViewFinder
import kotlinx.android.synthetic.main.fragment_invite_new_san.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class InviteNewScanFragment : BaseFragment() {

    private val viewModel: InviteNewScanFragmentViewModel by lazy {
        getViewModel<InviteNewScanFragmentViewModel>()
    }

    override fun getLayoutResourceId() = R.layout.fragment_invite_new_san

    override fun initView() {
        val string = getString(R.string.string_invite_new_user)
        setToolbarTitle(string)
        scannerView.setViewFinder(ScanViewFinder(context))
        scannerView.setSaveBmp(true)
        scannerView.setEnableZXing(true)
        viewModel.mLoadOnce = false
    }

    override fun initEvent() {
        icBack.setOnClickListener { back() }
        scannerView.setCallback { result ->
            scannerView?.restartPreviewAfterDelay(2000L)
            viewModel.load(result.data)
        }
        observe(this, viewModel.mLoadData) { it ->
            if (viewModel.mLoadOnce) {
                val json = GsonUtils.toJson(it)

                val bundle = Bundle()
                // The destination receives the data as a Gson string under the key "json".
                bundle.putString("json", json)

                go(R.id.action_inviteNewScanFragment_to_inviteNewUserFragment, bundle)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The scanner is resumed and paused together with the fragment, so its preview runs only
        // while the fragment is resumed.
        scannerView.onResume()
    }

    override fun onPause() {
        super.onPause()
        scannerView.onPause()
    }

}
