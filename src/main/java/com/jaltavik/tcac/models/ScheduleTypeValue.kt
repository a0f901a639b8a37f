/*
 * Typed value node whose Value and Index are Any?, so their runtime types follow the JSON;
 * Positions nests further nodes of this same type.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ScheduleTypeValue(
    @SerializedName("Type")
    val type: String,

    @SerializedName("Value")
    var value: Any?,
    @SerializedName("Positions")
    var positions: List<ScheduleTypeValue>? = null,
    @SerializedName("Index")
    val index: Any? = null
):
    Serializable
