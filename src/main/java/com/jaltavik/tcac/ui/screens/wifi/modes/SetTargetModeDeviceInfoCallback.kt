package com.jaltavik.tcac.ui.screens.wifi.modes

import com.jaltavik.tcac.models.DeviceInfoResponse

internal class SetTargetModeDeviceInfoCallback(private val viewModel: ImpWifiModeThermostatFragmentViewModel) : (DeviceInfoResponse?, Boolean?, Boolean?) -> Unit {
    override fun invoke(response: DeviceInfoResponse?, isError: Boolean?, isCloud: Boolean?) {
        // Always applies the response and ignores both the error and cloud flags.
        viewModel.setDeviceInfo(response)
    }
}
