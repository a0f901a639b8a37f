/*
 * Runs the local control token request through apiInterface for the given URL and folds the
 * outcome into one ApiException.ResponseResult, so callers check a status instead of catching.
 */
package com.jaltavik.tcac.bd.api

import android.util.Log
import com.jaltavik.tcac.models.MappingResponse

suspend fun TCACApiModuleImpl.localControlToken(
    isLocalApi: Boolean,
    url: String
): ApiException.ResponseResult<MappingResponse> {
    try {
        val callResponse = apiInterface.localControlToken(url = url)
        return ApiException.ResponseResult(ApiException.SUCCESS, "", callResponse)
    } catch (throwable: Throwable) {
        Log.e("ApiCaller", "request error", throwable)
        return ApiException.build(throwable, isLocalApi).toResponse()
    }
}
