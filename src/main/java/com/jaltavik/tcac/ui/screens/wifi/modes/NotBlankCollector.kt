/*
 * Collector that drops blank strings and passes every other value unchanged to the downstream
 * collector.
 */
package com.jaltavik.tcac.ui.screens.wifi.modes

import kotlinx.coroutines.flow.FlowCollector

class NotBlankCollector(private val downstream: FlowCollector<String>, private val filter: NotBlankFlow) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isBlank()) return
        downstream.emit(value)
    }
}
