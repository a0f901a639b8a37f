/*
 * Holds Start and End strings plus an optional Week list under capitalised JSON keys, and is
 * Serializable.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ScheduleTime(
    @SerializedName("Start")
    var start: String,
@SerializedName("End")
var end: String,
@SerializedName("Week")
var week: List<String>?
): Serializable
