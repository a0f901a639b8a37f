/*
 * Gives view models a coroutine scope on the main dispatcher that routes uncaught failures to a
 * logging handler and is cancelled in onCleared, plus a loading flag that starts as true.
 */
package by.melvono.nativeandroid.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class BaseViewModel :  ViewModel() {
    protected open val exceptionHandler: CoroutineExceptionHandler = BaseViewModelExceptionHandler(CoroutineExceptionHandler.Key, this)
    /**
     * With a SupervisorJob, a failing child does not cancel its sibling coroutines.
     */
    private val viewModelJob = SupervisorJob()
    protected val modelScope =  CoroutineScope(Dispatchers.Main + viewModelJob + exceptionHandler)

    val loadingData = FilledData(true)

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
