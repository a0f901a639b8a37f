/*
 * Gson-decoded reply that carries only a response identifier.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

data class OwnerRequestResponse2(
    @SerializedName("responseId")
    val responseId: String
)
