/*
 * Base for converters between arrays and strings; each converter object holds its own Gson, which
 * subclasses reach through getGson.
 */
package by.melvono.nativeandroid.database

import com.google.gson.Gson

abstract class ArrayBaseConverters<T> {

    private val gson = Gson()

    protected fun getGson(): Gson{
        return gson
    }

    abstract fun objectsToString(list: Array<out T>?): String?
    abstract fun stringToObjects(data: String?): Array<T>?
}
