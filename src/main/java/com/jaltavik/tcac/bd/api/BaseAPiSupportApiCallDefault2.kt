/*
 * Passes the tenant, user and device ids with req to cloudCommands, returning its String as a
 * SUCCESS result with an empty message, or a logged error.
 */
package com.jaltavik.tcac.bd.api

import android.util.Log
import com.jaltavik.tcac.models.RequestWifi

suspend inline fun baseAPiSupportApiCallDefault2(
    isLocalApi: Boolean, impl: TCACApiModuleImpl,
    tenantId: String?, users: String?, devicesId: String?, req: RequestWifi?
): ApiException.ResponseResult<String> {
    return try {
        val response = impl.cloudCommands(tenantId, users, devicesId, req)
        ApiException.ResponseResult(ApiException.SUCCESS, "", response)
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        // Any Throwable is turned into the error result here, built from the exception and
        // isLocalApi.
        ApiException.build(e, (isLocalApi)).toResponse()
    }
}
