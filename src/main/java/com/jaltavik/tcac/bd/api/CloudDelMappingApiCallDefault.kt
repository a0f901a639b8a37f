/*
 * Calls delMapping on the given url and wraps the reply as a String ResponseResult, or logs the
 * failure and returns an error result.
 */
package com.jaltavik.tcac.bd.api

import android.util.Log

suspend inline fun cloudDelMappingApiCallDefault(
    isLocalApi: Boolean, impl: TCACApiModuleImpl,
    url: String
): ApiException.ResponseResult<String> {
    return try {
        // the first parameter keeps its default value
        val response = impl.apiInterface.delMapping(url = url)
        // A null reply becomes an empty string, so a successful result always carries a non-null
        // String.
        ApiException.ResponseResult(ApiException.SUCCESS, "", response ?: "")
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        ApiException.build(e, (isLocalApi)).toResponse()
    }
}
