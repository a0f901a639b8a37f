/*
 * Models a command serialized by Gson under capitalized JSON keys. It defaults to an HTTPCommand
 * GET and carries an endpoint plus an untyped payload, which may hold nested Payload and Resource
 * objects.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

data class RequestWifi(
    @SerializedName("CommandType")
    var commandType: String? = "HTTPCommand",
    @SerializedName("Method")
    var method: String? = "GET",
    @SerializedName("Endpoint")
    var url: String,
    @SerializedName("Payload")
    var payload: Any? = null
) {
    val devicesId: String
        get() {
            // Any endpoint containing "devices" returns its last path segment, e.g.
            // "api/devices/42" gives "42"; any other endpoint gives an empty string.
            return if (url.contains(End_Point)) {
                url.split("/").last()
            } else {
                ""
            }
        }

    companion object {
        const val End_API = "api/"
        const val End_Point = "devices"
    }

    data class Payload(
        @SerializedName("Resources")
        var resource : List<Resource>
    )

    /**
     * All fields default to null, so a Resource may carry only the fields one command needs.
     */
    data class Resource(
        @SerializedName("Access")
        var access: String? = null,

        @SerializedName("Type")
        var type: String? = null,

        @SerializedName("Value")
        var value : Any? = null,

        @SerializedName("Name")
        var name : String? = null,

        @SerializedName("Id")
        var id : String? = null,

        @SerializedName("Positions")
        var positions: List<ScheduleTypeValue>? = null,

        @SerializedName("Devices")
        var devices: List<String>? = null
    )
}
