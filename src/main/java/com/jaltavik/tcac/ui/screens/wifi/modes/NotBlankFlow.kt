/*
 * Flow that wraps upstream so each collection passes only non-blank strings, via
 * NotBlankCollector, to the collector.
 */
package com.jaltavik.tcac.ui.screens.wifi.modes

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotBlankFlow(private val upstream: Flow<String>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(NotBlankCollector(collector, this))
    }
}
