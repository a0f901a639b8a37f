/*
 * Calls fan5Support with the request and returns a ResponseResult: SUCCESS with an empty message
 * and the response, or a logged error result.
 */
package com.jaltavik.tcac.bd.api

import android.util.Log
import com.jaltavik.tcac.models.RequestWifi
import com.jaltavik.tcac.models.TargetTemperatureResponse

suspend inline fun baseAPiSupportApiCall(
    isLocalApi: Boolean, impl: TCACApiModuleImpl,
    req: RequestWifi?
): ApiException.ResponseResult<TargetTemperatureResponse> {
    return try {
        val response = impl.apiInterface.fan5Support(req)
        ApiException.ResponseResult(ApiException.SUCCESS, "", response)
    } catch (e: Throwable) {
        // Failures are logged and returned as a result, so callers get them as data rather than as
        // an exception.
        Log.e("ApiCaller", "request error", e)
        ApiException.build(e, (isLocalApi)).toResponse()
    }
}
