/*
 * Shows a Wi-Fi password form and, when no SSID arrives in the navigation arguments, a field for
 * the network name too. Submitting sends the name and password through the view model, and its
 * LiveData results drive navigation: to the rename screen on success, to the error screen on
 * failure, or home. The mLoadOnce flag links send to the observers, so no result acts before the
 * user has submitted once.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import android.os.Handler
import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

import by.melvono.nativeandroid.util.getViewVisibility

import com.blankj.utilcode.util.LogUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.MappingResponse
import com.jaltavik.tcac.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_pair_wifi_password_connecting.*

class PairWiFiPasswordConnectingFragment : BaseFragment() {

    override fun getLayoutResourceId() = R.layout.fragment_pair_wifi_password_connecting
    private val viewModel: PairWiFiPasswordConnectingFragmentViewModel by viewModel()

    // Never reset after the first send, so later results keep being handled.
    private var mLoadOnce: Boolean = false//已送出過帳密
    private var mSsid: String = ""
    private var mIsHaveSsid: Boolean = true
    override fun initView() {

        val args =
            PairWiFiPasswordConnectingFragmentArgs.fromBundle(requireArguments())
        mSsid = args.ssid
        // An empty SSID means the user must type the network name, which changes the title and
        // shows the name field.
        mIsHaveSsid = mSsid.isNotEmpty()

        setToolbarTitle(getString(if (mIsHaveSsid) R.string.pairing_wifi_connect_title else R.string.Add_Network))
        password.edit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        password.edit.imeOptions = EditorInfo.IME_ACTION_DONE

        wifi_add_input_name.visibility = getViewVisibility(!mIsHaveSsid)
    }

    override fun initEvent() {
        icBack.setOnClickListener { findNavController().popBackStack() }
        icClose.setOnClickListener {
            // Each pop happens only if that destination is on the back stack; otherwise that call
            // does nothing.
            findNavController().popBackStack(R.id.homeFragmentWifi, false)
            findNavController().popBackStack(R.id.pairChooseFragment, false)
        }
        imgNext.setOnClickListener { send() }

        // Returning false leaves the action unconsumed; any editor action resends.
        password.edit.setOnEditorActionListener { _, _, _ ->
            send()
            false
        }

        viewModel.backData?.observe(this) {
            if (!mLoadOnce) return@observe
            when (it) {
                // The mapping is read at this moment; success drops a null value silently.
                true -> success(viewModel.mDataMapping.value )
                false -> fail()
            }
        }
        viewModel.backRCUData.observe(this) { }
        viewModel.progressBarData.observe(this) { progressBar.visibility = getViewVisibility(it) }
        viewModel.mDataOne.observe(this) {
            if (!mLoadOnce) return@observe
            LogUtils.e(it)
            // Only command 7 passes its JSON on to bleReDisConnect; other commands are just
            // logged.
            if(it.cmd.cmd==7){

                viewModel.bleReDisConnect(it.json)
            }
        }
        viewModel.mWifiPasswordSuccess.observe(this) {
            go(R.id.action_pairWiFiPasswordConnectingFragment_to_homeFragment )
        }
    }

    private fun send() {
        val pwd = password.edit.text.toString().trim()

        //是否一開始要自己輸入
        val name = wifi_add_input_name.edit.text.toString().trim()

        // A passed SSID wins over the typed name, which is read even while its field is hidden.
        viewModel.sendSsidPwd(if (mIsHaveSsid) mSsid else name, pwd)
        mLoadOnce = true
    }

    override fun initData() {
        // Defaults are set 10 ms later; setDef skips them if the fragment is no longer visible.
        Handler().postDelayed({ setDef() }, 10)
    }

    private fun setDef() {
        if (!isVisible) return
        wifi_add_input_name.edit.setText("")

        security.edit.setText(getText(R.string.wifi_security_content))

        password.edit.setText("")
    }

    private fun success(mappingResponse: MappingResponse?) {
        // Skipping when not visible avoids navigating from a screen that has already left.
        if (!isVisible) return
        if(mappingResponse==null) return
        val action = PairWiFiPasswordConnectingFragmentDirections
            .actionPairWiFiPasswordConnectingFragmentToPairWiFiReNameDeviceFragment(mappingResponse)

        navController.navigate(action)
    }

    private fun fail() {
        findNavController().navigate(R.id.action_pairWiFiPasswordConnectingFragment_to_pairWiFiNetWorkErrorFragment )
    }
}
