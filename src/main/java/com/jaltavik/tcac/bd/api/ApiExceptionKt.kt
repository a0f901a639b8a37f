/*
 * Runs a suspending request on the IO dispatcher and wraps the outcome in a ResponseResult: a
 * SUCCESS result holding the data, or the response built from any thrown error.
 */
package com.jaltavik.tcac.bd.api

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun <T> apiCall(
    isLocalApi: Boolean = false,
    showToast: Boolean? = true,
    crossinline call: suspend CoroutineScope.() -> T
): ApiException.ResponseResult<T> {
    return withContext(Dispatchers.IO) {
        try {
            val data = call()
            ApiException.ResponseResult<T>(ApiException.SUCCESS, "", data)
        } catch (throwable: Throwable) {

            Log.e("ApiCaller", "request error", throwable)
            // isLocalApi is passed only to ApiException.build.
            var e = ApiException.build(throwable, isLocalApi)

            e.toResponse()
        }
    }
}
