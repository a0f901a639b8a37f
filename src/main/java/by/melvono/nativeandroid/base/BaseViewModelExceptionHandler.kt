/*
 * Logs uncaught coroutine exceptions at error level, tagged with the view model's simple class
 * name, using the message or the exception's string form when there is none; it must be given
 * CoroutineExceptionHandler.Key to be found in a context.
 */
package by.melvono.nativeandroid.base

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class BaseViewModelExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val model: BaseViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(model.javaClass.simpleName, exception.message ?: exception.toString())
    }

}
