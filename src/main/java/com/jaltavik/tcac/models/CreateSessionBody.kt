/*
 * Request body for creating a session, which Gson serializes to JSON under the key named in each
 * SerializedName annotation.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

/**
 * The outOfBoxEnable property is written under the JSON key "outOfBoxEnabled".
 */
data class CreateSessionBody(
    @SerializedName("id")
    var id : String,
    @SerializedName("prefix")
    var prefix : String,
    @SerializedName("signature")
    var signature : String,
    @SerializedName("productId")
    var productId : String,
    @SerializedName("text")
    var text : String,
    @SerializedName("timezone")
    var timezone : String,
    @SerializedName("outOfBoxEnabled")
    var outOfBoxEnable : Boolean
)
