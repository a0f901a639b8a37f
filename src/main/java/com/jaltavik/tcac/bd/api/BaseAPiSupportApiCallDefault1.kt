/*
 * Sends req through cloudCommands with the tenant, user and device ids, and wraps the String reply
 * as a SUCCESS result or as a logged error result.
 */
package com.jaltavik.tcac.bd.api

import android.util.Log
import com.jaltavik.tcac.models.RequestWifi

suspend inline fun baseAPiSupportApiCallDefault1(
    isLocalApi: Boolean, impl: TCACApiModuleImpl,
    tenantId: String?, users: String?, devicesId: String?,
    req: RequestWifi?
): ApiException.ResponseResult<String> {
    return try {
        val response = impl.cloudCommands(tenantId, users, devicesId, req)
        ApiException.ResponseResult(ApiException.SUCCESS, "", response)
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        // The error code and message come from ApiException.build, which also receives isLocalApi.
        ApiException.build(e, (isLocalApi)).toResponse()
    }
}
