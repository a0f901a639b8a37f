/*
 * Converts any value to JSON text and back through getGson(); a null value or null string maps to
 * null.
 */
package com.jaltavik.tcac.bd

import by.melvono.nativeandroid.database.ObjectBaseConverters

class AnyConverter : ObjectBaseConverters<Any?>() {
    override fun stringToObjects(data: String?): Any? {
        return data?.let {
            getGson().fromJson(data, Any::class.java)
        }
    }

    override fun objectsToString(obj: Any?): String? {
        return obj?.let {
            getGson().toJson(it)
        }
    }
}
