/*
 * Gson-decoded reply that pairs an authorization ticket with the device, tenant, user and a nested
 * Permission; only deviceId and permission can be reassigned.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

data class OwnerRequestResponse(
    @SerializedName("authorizationTicket")
    val authorizationTicket: String,
    @SerializedName("deviceId")
    var deviceId: String,
    @SerializedName("permission")
    var permission: Permission,
    @SerializedName("tenantId")
    val tenantId: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("username")
    val username: String
)
