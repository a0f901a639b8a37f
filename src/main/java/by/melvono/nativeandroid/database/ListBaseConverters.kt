/*
 * Base for converters between lists and strings; each converter object holds its own Gson, which
 * subclasses reach through getGson.
 */
package by.melvono.nativeandroid.database

import com.google.gson.Gson

abstract class ListBaseConverters<T> {

    private val gson = Gson()
    protected fun getGson(): Gson{
        return gson
    }

    abstract fun objectsToString(list: List<T>?): String?
    abstract fun stringToObjects(data: String?): List<T>?
}
