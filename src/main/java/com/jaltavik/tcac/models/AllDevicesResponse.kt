/*
 * Gson parses a device listing into these types: the top-level object holds a list of devices,
 * each device may carry a nullable list of resources, and setup-instruction entries have their own
 * shape. Every JSON key is bound through SerializedName, so Kotlin property names can change
 * without breaking parsing.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

data class AllDevicesResponse(
    @SerializedName("Devices")
    var devices: List<Device>,
) {
    /**
     * Each field maps to a JSON key except isChoose, which has no key and stays false unless code
     * sets it.
     */
    data class Device(
        @SerializedName("DeviceType")
        var deviceType: String,
        @SerializedName("Id")
        var id: String,
        @SerializedName("Model")
        var model: String,
        @SerializedName("FriendlyName")
        var friendlyName: String,
        @SerializedName("Name")
        var name: String,
        @SerializedName("Resources")
        var resources: List<Resource>?,
        var isChoose: Boolean = false
    )
    {
        /**
         * Returns the raw Name rather than friendlyName.
         */
        fun nameStr(): String {
            return name
        }
    }
    /**
     * Value is typed Any, so Gson picks its runtime type from the JSON; for example, a number
     * becomes a Double.
     */
    data class Resource(
        @SerializedName("Access")
        var access: String,
        @SerializedName("ApiVersion")
        var apiVersion: Int,
        @SerializedName("FirmwareVersion")
        var firmwareVersion: String,
        @SerializedName("Gateway")
        var gateway: String,
        @SerializedName("IduCount")
        var iduCount: Int,
        @SerializedName("IpAddress")
        var ipAddress: String,
        @SerializedName("MacAddress")
        var macAddress: String,
        @SerializedName("Netmask")
        var netmask: String,
        @SerializedName("OduCount")
        var oduCount: Int,
        @SerializedName("Time")
        var time: String,
        @SerializedName("Type")
        var type: String,
        @SerializedName("Value")
        var `value`: Any
    )

    data class SetupInfoList(
        @SerializedName("Instructions")
        var instructions: String,
        @SerializedName("IsDone")
        var isDone: Boolean,
        @SerializedName("IsRequired")
        var isRequired: Boolean,
        @SerializedName("Type")
        var type: String
    )
}
