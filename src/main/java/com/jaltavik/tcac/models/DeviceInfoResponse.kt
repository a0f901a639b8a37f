/*
 * Holds the device-info JSON mapped by Gson, with each field bound to its PascalCase key through
 * @SerializedName. The top-level record carries identity, status and setup data, and nests lists
 * of Resource and SetupInfoList. Each Resource describes one controllable capability and may point
 * to temperature ranges, louver settings or positions.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName
import java.util.LinkedList

data class DeviceInfoResponse(
    @SerializedName("ActiveStatus")
    var activeStatus: String,
    @SerializedName("Brand")
    var brand: String,
    @SerializedName("Codeset")
    var codeset: String,
    @SerializedName("ControlTypeInfoList")
    var controlTypeInfoList: List<String>,
    @SerializedName("DeviceIndex")
    var deviceIndex: Int,
    @SerializedName("DeviceType")
    var deviceType: String,
    @SerializedName("DiscreteCodeset")
    var discreteCodeset: String,
    @SerializedName("FriendlyName")
    var friendlyName: String,
    @SerializedName("Id")
    var id: String,
    @SerializedName("IsOnline")
    var isOnline: Boolean,
    @SerializedName("Location")
    var location: String,
    @SerializedName("Model")
    var model: String,
    @SerializedName("Name")
    var name: String,
    @SerializedName("Resources")
    var resources: List<Resource>,
    @SerializedName("SetupInfoList")
    var setupInfoList: List<SetupInfoList>
) {
    /**
     * Every property has a default, so Kotlin also generates a no-argument constructor; keys
     * missing from the JSON keep these defaults, for example indication stays 0.
     */
    data class Resource(
        @SerializedName("Access")
        var access: String? = null,
        @SerializedName("Range")
        var ranges: LinkedList<String>? = null,
        @SerializedName("TemperatureRange")
        var temperatureRange: List<TemperatureRange>? = null,
        @SerializedName("Type")
        var type: String? = null,
        @SerializedName("Code")
        var code: String? = null,
        @SerializedName("Indication")
        var indication: Int? = 0,
        @SerializedName("Value")
        var value: Any? = null,
        @SerializedName("LouverSettings")
        var louverSettings: LouverSettings? = null,
        @SerializedName("TemperatureIncrementRange")
        var temperatureIncrementRange: TemperatureIncrementRange? = null,
        @SerializedName("Positions")
        var positions: List<ScheduleTypeValue>? = null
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

    /**
     * These keys are lowercase, unlike the PascalCase keys used elsewhere in the response.
     */
    data class TemperatureRange(
        @SerializedName("lowerLimit")
        var lowerLimit: Float,
        @SerializedName("mode")
        var mode: String,
        @SerializedName("upperLimit")
        var upperLimit: Float
    )

    data class TemperatureIncrementRange(
        @SerializedName("min")
        var min: Int,
        @SerializedName("max")
        var mode: Int
    )

    data class LouverSettings(
        @SerializedName("Value")
        var value: Int? = null
    )
}
