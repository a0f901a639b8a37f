package com.jaltavik.tcac.ui.screens.wifi.modes

import com.jaltavik.tcac.models.DeviceInfoResponse

internal class SetTargetModeDeviceInfoCallback(private val viewModel: ImpWifiModeThermostatFragmentViewModel) : (DeviceInfoResponse?, Boolean?, Boolean?) -> Unit {
    override fun invoke(response: DeviceInfoResponse?, networkOk: Boolean?, refreshed: Boolean?) {
        // Always applies the response and ignores both the network and refresh flags.
        viewModel.setDeviceInfo(response)
    }
}
