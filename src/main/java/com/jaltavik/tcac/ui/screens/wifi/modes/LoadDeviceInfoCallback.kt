/*
 * Applies a device info result unless the view model's mLoadIngDeviceInfo flag is set, first
 * posting network state.
 */
package com.jaltavik.tcac.ui.screens.wifi.modes

import com.jaltavik.tcac.models.DeviceInfoResponse

internal class LoadDeviceInfoCallback(private val viewModel: ImpWifiModeThermostatFragmentViewModel) : (DeviceInfoResponse, Boolean, Boolean) -> Unit {
    override fun invoke(response: DeviceInfoResponse, networkOk: Boolean, refreshed: Boolean) {
        if (!viewModel.mLoadIngDeviceInfo) {
            // When networkOk holds but refreshed is false, no network state is posted at all.
            if (refreshed && networkOk) {
                viewModel.postShowNetWork(true)
            }
            if (!networkOk) {
                viewModel.postShowNetWork(false)
            }
            viewModel.setDeviceInfo(response)
        }
    }
}
