/*
 * Converts a JSON string into a Date for Gson. It tries each shared SimpleDateFormat in FORMATS in
 * order and returns the first successful parse. If none matches, it logs the last ParseException
 * and returns null.
 */
package com.jaltavik.tcac.bd.api

import android.util.Log

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class DateConverter : JsonDeserializer<Date?> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Date? {
        val dateStr = json.asJsonPrimitive.asString
        var exception: ParseException? = null
        if (dateStr != null) {
            // Try each known format; the first one that parses wins
            for (dateFormat in FORMATS) {
                try {
                    // SimpleDateFormat is not thread-safe, and these instances live in the
                    // companion and are shared by every deserialization, so each parse locks on
                    // its own format.
                    return synchronized(dateFormat) { dateFormat.parse(dateStr) }
                } catch (e: ParseException) {
                    exception = e
                }
            }
            if (exception != null) {
                Log.e("DateConverter", exception.toString())
            }
        }
        return null
    }

    companion object {
        /**
         * The list holds one format, so any string that format rejects deserializes to null.
         */
        private val FORMATS: List<SimpleDateFormat> = listOf(
            API_YYYY_MM_DD_HH_MM_SS_FORMAT,
        )
    }
}
