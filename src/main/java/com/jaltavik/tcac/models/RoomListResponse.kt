/*
 * Holds a Gson-parsed response made of a status and a list of resources, where each typed Item may
 * list rooms with their names, ids, types and device ids.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

data class RoomListResponse(
    @SerializedName("Status")
    val Status: String,
    @SerializedName("Resources")
    val Resource: List<Item>) {

    data class Item(
        @SerializedName("Type")
        var type: String? = null,

        @SerializedName("Value")
        var Value: List<RoomItem>? = null)

    /**
     * Every field is nullable, so JSON keys that are absent stay null.
     */
    data class RoomItem(
        @SerializedName("Name")
        var name: String? = null,

        @SerializedName("Id")
        var id: String? = null,

        @SerializedName("Type")
        var Type: String? = null,

        @SerializedName("Devices")
        var devices: List<String>? = null,

        )
}
