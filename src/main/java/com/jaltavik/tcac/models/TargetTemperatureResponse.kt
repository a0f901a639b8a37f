package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

/**
 * JSON key "Resources" fills resource; Gson may leave either field null.
 */
data class TargetTemperatureResponse(
    @SerializedName("Status") val status: String,
    @SerializedName("Resources") val resource: List<DeviceInfoResponse.Resource>
)
