/*
 * Saves a RemoteMode by its constant name and reads it back with valueOf, so renaming a constant
 * breaks previously stored values; null passes through.
 */
package com.jaltavik.tcac.bd

import by.melvono.blemodule.models.RemoteMode
import by.melvono.nativeandroid.database.ObjectBaseConverters

class RemoteModeTypeConverter : ObjectBaseConverters<RemoteMode>() {
    override fun stringToObjects(data: String?): RemoteMode? {
        return data?.let { RemoteMode.valueOf(it) }
    }

    override fun objectsToString(obj: RemoteMode?): String? {
        return obj?.let {
            it.name
        }
    }
}
