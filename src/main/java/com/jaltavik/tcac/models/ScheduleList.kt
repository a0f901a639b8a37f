/*
 * Gson-mapped schedule models: a typed wrapper whose Value holds items, each naming target device
 * identifiers, an index, an optional time window and an optional mutable list of typed values.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

data class ScheduleList(
    @SerializedName("Type")
    val type: String,

    @SerializedName("Value")
    val value: List<ScheduleItem>
) {data class ScheduleItem(
    @SerializedName("Type")
    val type: String,
    @SerializedName("Devices")
    val devices: List<String>,
    @SerializedName("Time")
    val time: ScheduleTime? = null,
@SerializedName("Index")
val index: String,
    @SerializedName("InfoList")
    var infoList: MutableList<ScheduleTypeValue>?=null
)
/**
 * Uses the same JSON keys as ScheduleItem, minus Time and InfoList.
 */
data class ScheduleItemDel(
    @SerializedName("Type")
    val type: String,
    @SerializedName("Devices")
    val devices: List<String>,
    @SerializedName("Index")
    val index: String
)
}
