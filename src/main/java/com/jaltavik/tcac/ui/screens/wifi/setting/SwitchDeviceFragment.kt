/*
 * Shows a two-option screen whose visible option follows the view model's mode flag, and sends
 * taps on either option to the same view model call. The view model's mGo event navigates to the
 * home screen. initData starts the first load after initEvent has registered the observers.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting

import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_switch_device.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SwitchDeviceFragment : BaseFragment() {

    private val viewModel: SwitchDeviceFragmentViewModel by viewModel()

    override fun getLayoutResourceId(): Int = R.layout.fragment_switch_device

    override fun initView() {
        txtToolbarTitle.text = getString(R.string.string_switch_device_title)
    }

    override fun initEvent() {
        icBack.setOnClickListener {
            back()
        }
        observe(viewModel.mModel) {
            // A true flag hides the wifi option and shows the ta option, and false does the
            // reverse.
            switch_choose_wifi.visibility = getViewVisibility(!it)
            switch_choose_ta.visibility = getViewVisibility(it)
        }
        observe(viewModel.mGo) {
            go(R.id.action_switchDeviceFragment_to_HomeFragment)
        }
        switch_choose_wifi.setOnClickListener {
            viewModel.click()
        }
        switch_choose_ta.setOnClickListener {
            viewModel.click()
        }
    }

    override fun initData() {
        viewModel.load()
    }
}
