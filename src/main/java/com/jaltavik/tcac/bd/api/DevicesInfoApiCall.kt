package com.jaltavik.tcac.bd.api

import android.util.Log
import com.jaltavik.tcac.models.DeviceInfoResponse
import com.jaltavik.tcac.models.RequestWifi

/**
 * Any Throwable from getDevicesInfo is logged and returned as a result built with isLocalApi, so
 * callers never catch.
 */
suspend fun TCACApiModuleImpl.devicesInfoApiCall(isLocalApi: Boolean, wifi: RequestWifi?): ApiException.ResponseResult<DeviceInfoResponse> {
    return try {
        return ApiException.ResponseResult<DeviceInfoResponse>(
            ApiException.SUCCESS,
            "",
            apiInterface.getDevicesInfo(wifi)
        )
    } catch (t: Throwable) {

        Log.e("ApiCaller", "request error", t)

        return ApiException.build(t, isLocalApi).toResponse()
    }
}
