package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

/**
 * Reply of the account registration: the id the cloud gave the new user.
 */
data class UserIdResponse(
    @SerializedName("userId")
    val userId: String?
)
