/*
 * Stores a FanSpeed as its constant name and restores it with valueOf, which throws on an unknown
 * name; null stays null.
 */
package com.jaltavik.tcac.bd

import by.melvono.blemodule.models.FanSpeed
import by.melvono.nativeandroid.database.ObjectBaseConverters

class FanSpeedConverter : ObjectBaseConverters<FanSpeed>() {
    override fun stringToObjects(data: String?): FanSpeed? {
        return data?.let { FanSpeed.valueOf(it) }
    }

    override fun objectsToString(obj: FanSpeed?): String? {
        return obj?.let {
            it.name
        }
    }
}
