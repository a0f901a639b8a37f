/*
 * Posts an owner request response, possibly null, to the URL and wraps the OwnerRequestResponse2
 * reply in a SUCCESS result.
 */
package com.jaltavik.tcac.bd.api

import android.util.Log
import com.jaltavik.tcac.models.OwnerRequestResponse
import com.jaltavik.tcac.models.OwnerRequestResponse2

suspend fun TCACApiModuleImpl.ownerRequestResponses(
    isLocalApi: Boolean,
    ownerRequestResponse: OwnerRequestResponse?,
    url: String
): ApiException.ResponseResult<OwnerRequestResponse2> {
    return try {
        val callResponse = apiInterface.ownerRequestResponse(ownerRequestResponse, url = url)
        ApiException.ResponseResult(ApiException.SUCCESS, "", callResponse)
    } catch (throwable: Throwable) {
        Log.e("ApiCaller", "request error", throwable)
        ApiException.build(throwable, isLocalApi).toResponse()
    }
}
