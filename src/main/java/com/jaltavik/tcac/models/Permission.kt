/*
 * Gson-decoded permission entry for one device; the expiration date stays a raw string and
 * associationTypeId stays an int.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

data class Permission(
    @SerializedName("associationTypeId")
    val associationTypeId: Int,
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("expirationDateUtc")
    val expirationDateUtc: String,
    @SerializedName("friendlyName")
    val friendlyName: String
)
