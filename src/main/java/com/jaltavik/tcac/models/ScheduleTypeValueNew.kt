/*
 * Same JSON shape as ScheduleTypeValue, and Serializable, but its Positions list still holds
 * ScheduleTypeValue rather than this class.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ScheduleTypeValueNew(
        @SerializedName("Type")
        val type: String,
        @SerializedName("Value")
        var value: Any?,
        @SerializedName("Positions")
        var positions:List<ScheduleTypeValue>?=null,
        @SerializedName("Index")
        val index: Any?=null): Serializable{

        /**
         * Item has no Positions, so it maps only Type, Value and Index, and unlike its outer class
         * it is not Serializable.
         */
        data class Item(
                @SerializedName("Type")
                val type: String,
                @SerializedName("Value")
                var value: Any?,
                @SerializedName("Index")
                val index: Any?=null)
}
