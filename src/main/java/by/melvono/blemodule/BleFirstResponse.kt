/*
 * Gson model for a reply object whose JSON keys map one-to-one onto the id, nonce, oob, pid, st
 * and text fields.
 */
package by.melvono.blemodule

import com.google.gson.annotations.SerializedName

data class BleFirstResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("nonce")
    val nonce: String,
    @SerializedName("oob")
    val oob: Boolean,
    @SerializedName("pid")
    val pid: String,
    @SerializedName("st")
    val st: String,
    @SerializedName("text")
    val text: String
)
