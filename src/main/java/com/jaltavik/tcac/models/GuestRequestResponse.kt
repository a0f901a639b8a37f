/*
 * Holds the request id that Gson reads from a guest request response.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

data class GuestRequestResponse(
    @SerializedName("requestId")
    val requestId: String
)
