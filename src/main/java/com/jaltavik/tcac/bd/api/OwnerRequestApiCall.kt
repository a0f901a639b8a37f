/*
 * Sends the owner request to the given URL via apiInterface. A reply becomes a SUCCESS result with
 * an empty message, and any thrown error is logged and converted by ApiException.build.
 */
package com.jaltavik.tcac.bd.api

import android.util.Log
import com.jaltavik.tcac.models.OwnerRequestResponse

suspend fun TCACApiModuleImpl.ownerRequest(
    isLocalApi: Boolean,
    url: String
): ApiException.ResponseResult<OwnerRequestResponse> {
    try {
        val callResponse = apiInterface.ownerRequest(url = url)
        return ApiException.ResponseResult(ApiException.SUCCESS, "", callResponse)

    } catch (throwable: Throwable) {
        Log.e("ApiCaller", "request error", throwable)
        return ApiException.build(throwable, isLocalApi).toResponse()
    }
}
