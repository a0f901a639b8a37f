/*
 * Holds the result of one request. isError is false when both fields are null.
 */
package com.jaltavik.tcac.ble

data class BaseResponse<R>(val response: R? = null, val error: Error? = null) {

    fun isError(): Boolean = response == null && error != null
}
