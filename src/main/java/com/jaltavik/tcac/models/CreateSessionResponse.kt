/*
 * Response for session creation, which Gson fills from the JSON keys in each SerializedName
 * annotation.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

/**
 * Because apiKey is typed Any, Gson stores whatever JSON shape arrives, so callers must check its
 * runtime type.
 */
data class CreateSessionResponse (

    @SerializedName("apiKey")
    val apiKey : Any,
    @SerializedName("authorizationTicket")
    val authorizationTicket: String,
    @SerializedName("factoryResetOption")
    val factoryResetOption: Boolean,
    @SerializedName("sessionKey")
    val sessionKey: String,
    @SerializedName("signature")
    val signature: String
)
