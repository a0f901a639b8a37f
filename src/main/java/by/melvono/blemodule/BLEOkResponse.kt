/*
 * Gson model for a reply that carries only its "st" status string.
 */
package by.melvono.blemodule

import com.google.gson.annotations.SerializedName

data class BLEOkResponse(
    @SerializedName("st")
    val st: String
)
