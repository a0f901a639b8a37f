/*
 * Passes tenant, users, devices and wifi to cloudCommands and returns its String as a SUCCESS
 * result with an empty message.
 */
package com.jaltavik.tcac.bd.api

import android.util.Log
import com.jaltavik.tcac.models.RequestWifi

suspend fun TCACApiModuleImpl.devicesInfoCloudApiCall(isLocalApi: Boolean, tenantId: String?, users: String?, devicesId: String?, wifi: RequestWifi?): ApiException.ResponseResult<String> {
    return try {
        return ApiException.ResponseResult<String>(
            ApiException.SUCCESS,
            "",
            cloudCommands(tenantId,users,devicesId,wifi)
        )
    } catch (t: Throwable) {

        Log.e("ApiCaller", "request error", t)

        // Failures never propagate: any Throwable is logged and turned into an error result, the
        // only place isLocalApi is read.
        return ApiException.build(t, isLocalApi).toResponse()
    }
}
