package com.jaltavik.tcac.bd.api

import android.util.Log
import com.jaltavik.tcac.models.GuestRequestResponse

/**
 * Failures of guestRequest never propagate; they are logged under ApiCaller and turned into a
 * result by ApiException.build.
 */
suspend fun TCACApiModuleImpl.guestRequestApiCall(isLocalApi: Boolean, url: String): ApiException.ResponseResult<GuestRequestResponse> {
    return try {
        return ApiException.ResponseResult<GuestRequestResponse>(
            ApiException.SUCCESS,
            "",
            // the first parameter keeps its default; the url goes to the second one
            apiInterface.guestRequest(url = url)
        )
    } catch (t: Throwable) {

        Log.e("ApiCaller", "request error", t)

        return ApiException.build(t, isLocalApi).toResponse()
    }
}
