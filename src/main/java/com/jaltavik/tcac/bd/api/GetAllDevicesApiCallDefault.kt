/*
 * Fetches every device through getAllDevices and returns the AllDevicesResponse as a SUCCESS
 * result, or logs the failure and returns an error result.
 */
package com.jaltavik.tcac.bd.api

import android.util.Log
import com.jaltavik.tcac.models.AllDevicesResponse
import com.jaltavik.tcac.models.RequestWifi

suspend inline fun getAllDevicesApiCallDefault(
    isLocalApi: Boolean, impl: TCACApiModuleImpl,
    req: RequestWifi?
): ApiException.ResponseResult<AllDevicesResponse> {
    return try {
        val response = impl.apiInterface.getAllDevices(req)
        // The message stays empty on success; only the error path fills code and message through
        // ApiException.build.
        ApiException.ResponseResult(ApiException.SUCCESS, "", response)
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        ApiException.build(e, (isLocalApi)).toResponse()
    }
}
