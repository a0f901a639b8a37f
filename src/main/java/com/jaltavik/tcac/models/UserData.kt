/*
 * Bundles a user's login fields with token and expiry fields in one mutable value.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

data class UserData(

    @SerializedName("userName") var userName: String,
    @SerializedName("password") var password: String,
    @SerializedName("tenantId") var tenantId: String,
    @SerializedName("email") var email: String? = null,
    var accessToken: String? = null,
    var refreshToken: String? = null,
    var expiresIn: Int? = 0,
    var userId: String? = null
)
