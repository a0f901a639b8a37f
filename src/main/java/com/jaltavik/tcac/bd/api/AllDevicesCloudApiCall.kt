/*
 * Runs cloudCommands with the given tenant, users, devices and wifi, and wraps the String it
 * returns in a SUCCESS result with an empty message.
 */
package com.jaltavik.tcac.bd.api

import android.util.Log
import com.jaltavik.tcac.models.RequestWifi

suspend fun TCACApiModuleImpl.allDevicesCloudApiCall(isLocalApi: Boolean, tenantId: String?, users: String?, devicesId: String?, wifi: RequestWifi?): ApiException.ResponseResult<String> {
    return try {
        return ApiException.ResponseResult<String>(
            ApiException.SUCCESS,
            "",
            cloudCommands(tenantId,users,devicesId,wifi)
        )
    } catch (t: Throwable) {

        Log.e("ApiCaller", "request error", t)

        // Any Throwable is logged, then built into a failure result; isLocalApi is read only here.
        return ApiException.build(t, isLocalApi).toResponse()
    }
}
