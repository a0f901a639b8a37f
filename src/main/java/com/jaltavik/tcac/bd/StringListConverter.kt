/*
 * Converts a List<String> column to and from JSON text with Gson; null stays null in both
 * directions.
 */
package com.jaltavik.tcac.bd

import by.melvono.nativeandroid.database.ListBaseConverters
import com.google.gson.reflect.TypeToken

class StringListConverter : ListBaseConverters<String>() {
    override fun stringToObjects(data: String?): List<String>? {
        if (data == null) {
            return null
        }
        // The anonymous TypeToken subclass keeps the List<String> generic type, which Gson needs
        // at runtime to read the elements as strings.
        return getGson().fromJson(data, object : TypeToken<List<String>>() {}.type)
    }

    override fun objectsToString(list: List<String>?): String? {
        if (list == null) {
            return null
        }
        return getGson().toJson(list)
    }
}
