package com.jaltavik.tcac.managers

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs only the latest action given to debounce, once debounceTime milliseconds pass with no newer
 * call. Each call stores the action, replaces a completed job, cancels pending children of
 * debounceJob and launches a new delayed child, so repeated calls keep restarting the wait. The
 * action is read when the delay ends, so it is the most recent one. isActiveMode stays true from a
 * call until the action starts or cancel drops it.
 */
class DebounceManager(
    private val debounceTime: Long = 1000L,
    private val coroutineScope: CoroutineScope = GlobalScope
) {
    private var debounceJob: CompletableJob = SupervisorJob()
    private var action: (() -> Unit)? = null
    private val isActiveMode: AtomicBoolean = AtomicBoolean(false)

    fun debounce(newAction: () -> Unit) {
        this.action = newAction
        if (debounceJob.isCompleted) {
            debounceJob = SupervisorJob()
        }
        debounceJob.cancelChildren()
        isActiveMode.set(true)
        coroutineScope.launch(debounceJob) {
            delay(debounceTime)
            Log.d("DebounceManager", "perform action")
            isActiveMode.set(false)
            this@DebounceManager.action?.invoke()
        }
    }

    fun cancel() {
        if (!isActiveMode.get()) return
        isActiveMode.set(false)
        debounceJob.cancelChildren()
    }

    fun isActiveMode() = isActiveMode.get()
}
