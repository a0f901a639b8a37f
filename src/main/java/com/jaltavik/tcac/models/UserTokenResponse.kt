/*
 * Gson-mapped model for a token response: each property is filled from the JSON key named in its
 * SerializedName annotation.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

data class UserTokenResponse (
    @SerializedName("accessToken")
    var accessToken: String,
    @SerializedName("errorDescription")
    var errorDescription: String,
    @SerializedName("expiresIn")
    var expiresIn: Int,
    @SerializedName("refreshToken")
    var refreshToken: String,
    @SerializedName("scope")
    var scope: String
)
