/*
 * Collector that logs each string and splits it on colons, so "a:b" becomes setTargetT("a", "b").
 */
package com.jaltavik.tcac.ui.screens.wifi.modes

import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.FlowCollector

class TargetTCollector(private val viewModel: ImpWifiModeThermostatFragmentViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        LogUtils.e(value)
        val split = value.split(":")
        viewModel.setTargetT(split[0], split[1])
    }
}
