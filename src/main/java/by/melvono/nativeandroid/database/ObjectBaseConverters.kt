/*
 * Base for converters between single objects and strings; each converter object holds its own Gson
 * for subclasses.
 */
package by.melvono.nativeandroid.database

import com.google.gson.Gson

abstract class ObjectBaseConverters<T> {

    private val gson = Gson()

    protected fun getGson(): Gson{
        return gson
    }

    abstract fun objectsToString(obj: T?): String?
    abstract fun stringToObjects(data: String?): T?
}
