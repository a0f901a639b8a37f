/*
 * Pairs a device id with an authorization ticket under the exact JSON key names.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

data class CreateMappingsBody(
    @SerializedName("deviceId")
    var deviceId: String,
    @SerializedName("authorizationTicket")
    var authorizationTicket: String
)
