/*
 * Suspend block that applies a chosen mode: it sets the louver from the matched model, sends the
 * mode, and reloads device info unless the model is Off. closeSleepPower runs last on every path.
 */
package com.jaltavik.tcac.ui.screens.wifi.modes

import com.jaltavik.tcac.configs.Constants

internal class SetTargetModeBlock(private val mode: com.jaltavik.tcac.ui.screens.home.SupportedMode, private val viewModel: ImpWifiModeThermostatFragmentViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val find = Constants.foundModel(mode.value ?: "")
        viewModel.settingLouverThree(find?.value)
        viewModel.setTargetModeBase(mode.value, viewModel.deviceIds, SetTargetModeResultCallback(viewModel))
        // A null find also takes this branch, since null differs from Off.
        if (find != Constants.Model.Off) {
            viewModel.apiInfoDetail(viewModel.getDeviceId(), back = SetTargetModeDeviceInfoCallback(viewModel))

            // Fan reapplies the status only when it is non-null.
            if (mode.value == Constants.Model.Fan.value) {
                viewModel.requestDeviceStatus()?.let { viewModel.setResource(it) }
            }
        }
        viewModel.closeSleepPower()
    }
}
