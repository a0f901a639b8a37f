package com.jaltavik.tcac.bd.api

import android.util.Log
import com.jaltavik.tcac.models.MappingResponse

/**
 * Success gives code 200 and an empty message; any Throwable is logged and returned as the
 * ApiException-built result.
 */
suspend fun TCACApiModuleImpl.guestRequestResponseRedeemApiCall(isLocalApi: Boolean, url: String): ApiException.ResponseResult<MappingResponse> {
    return try {
        return ApiException.ResponseResult<MappingResponse>(
            ApiException.SUCCESS,
            "",
            // the first parameter keeps its default; the url goes to the second one
            apiInterface.guestRequestResponseRedeem(url = url)
        )
    } catch (t: Throwable) {

        Log.e("ApiCaller", "request error", t)

        return ApiException.build(t, isLocalApi).toResponse()
    }
}
