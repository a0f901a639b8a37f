package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

/**
 * Reply of commands/execute: the adapter's answer as Base64 of its JSON.
 */
data class CloudALLDeviceResponse(
    @SerializedName("result")
    val result: String
)
