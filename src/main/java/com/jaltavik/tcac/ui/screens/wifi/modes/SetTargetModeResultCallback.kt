/*
 * Set-mode result callback: passes the possibly null response to setResource, then posts the
 * network flag.
 */
package com.jaltavik.tcac.ui.screens.wifi.modes

import com.jaltavik.tcac.models.TargetTemperatureResponse

internal class SetTargetModeResultCallback(private val viewModel: ImpWifiModeThermostatFragmentViewModel) : (TargetTemperatureResponse?, Boolean) -> Unit {
    override fun invoke(response: TargetTemperatureResponse?, networkOk: Boolean) {
        viewModel.setResource(response)
        viewModel.postShowNetWork(networkOk)
    }
}
