package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

/**
 * JSON key "Resources" fills Resource; Gson may leave either field null.
 */
data class TargetTemperatureResponse(
    @SerializedName("Status") val Status: String,
    @SerializedName("Resources") val Resource: List<DeviceInfoResponse.Resource>
)
