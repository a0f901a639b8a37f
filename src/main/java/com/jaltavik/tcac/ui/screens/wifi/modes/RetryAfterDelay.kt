package com.jaltavik.tcac.ui.screens.wifi.modes

// Retry predicate: waits five seconds, then always retries.
internal class RetryAfterDelay : suspend kotlinx.coroutines.flow.FlowCollector<Unit>.(Throwable, Long) -> Boolean {
    override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Unit>, cause: Throwable, attempt: Long): Boolean {
        // Attempt count is ignored, so a failing flow retries without limit.
        kotlinx.coroutines.delay(5000)
        return true
    }
}
