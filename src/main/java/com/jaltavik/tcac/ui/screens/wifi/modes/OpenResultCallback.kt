/*
 * Callback for a target temperature result that ignores the response and only posts the network
 * flag to the view model.
 */
package com.jaltavik.tcac.ui.screens.wifi.modes

import com.jaltavik.tcac.models.TargetTemperatureResponse

internal class OpenResultCallback(private val viewModel: ImpWifiModeThermostatFragmentViewModel) : (TargetTemperatureResponse, Boolean) -> Unit {
    override fun invoke(response: TargetTemperatureResponse, networkOk: Boolean) {
        viewModel.postShowNetWork(networkOk)
    }
}
