/*
 * Holds a Gson-decoded device mapping reply with a device id, two optional tokens and mutable
 * adapter session fields, and is Java Serializable.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MappingResponse(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("localControlToken")
    private val localToken: String?,
    @SerializedName("accessToken")
    val accessToken: String?,
    @SerializedName("SessionKey") var sessionKey: String?,
    @SerializedName("AdapterUrl") var adapterUrl: String?,
    @SerializedName("AdapterName") var adapterName: String?
) : Serializable {
    /**
     * Returns the local control token when it is non-null and non-empty; otherwise returns
     * accessToken.toString(), which is "null" when that is absent too.
     */
    fun tokenStr() = if (localToken.isNullOrEmpty()) accessToken.toString() else localToken.toString()
}
