/*
 * Wraps the view model's closeSleepPower call as a suspend block that ignores its coroutine scope
 * argument.
 */
package com.jaltavik.tcac.ui.screens.wifi.modes

internal class CloseSleepPowerBlock(private val viewModel: ImpWifiModeThermostatFragmentViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.closeSleepPower()
    }
}
