/*
 * Base for converters between sets and strings; each converter object holds its own Gson for
 * subclasses.
 */
package by.melvono.nativeandroid.database

import com.google.gson.Gson

abstract class SetBaseConverters<T> {

    private val gson = Gson()

    protected fun getGson(): Gson{
        return gson
    }

    abstract fun objectsToString(list: Set<T>?): String?
    abstract fun stringToObjects(data: String?): Set<T>?
}
