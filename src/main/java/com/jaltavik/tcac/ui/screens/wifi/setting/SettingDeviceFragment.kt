/*
 * Shows the device settings menu, where three text entries each navigate to the switch, pairing or
 * delete-adapter screen, and the back icon returns to the previous screen.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting

import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_setting_device.*

class SettingDeviceFragment : BaseFragment() {

    override fun initEvent() {
        icBack.setOnClickListener { back() }

        setting_device_txt_switch.setOnClickListener {
            go(R.id.action_settingDeviceFragment_to_switchDeviceFragment)
        }

        setting_device_txt_add.setOnClickListener {
            go(R.id.action_settingDeviceFragment_to_pairChooseFragment)
        }

        setting_device_txt_del.setOnClickListener {
            go(R.id.action_settingDeviceFragment_to_settingDelWifiAdapterDeviceFragment)
        }
    }

    override fun initData() {
        txtToolbarTitle.text = getString(R.string.string_device)
    }

    override fun getLayoutResourceId() = R.layout.fragment_setting_device
}
