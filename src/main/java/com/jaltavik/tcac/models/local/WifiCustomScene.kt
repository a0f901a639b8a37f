/*
 * Stores a saved scene made of a mode, an optional temperature and fan, a selection flag, an
 * adapter id and a device-type string. Its device ids are kept as a JSON string, and the device
 * type string is resolved through Constants.foundDeviceType.
 */
package com.jaltavik.tcac.models.local

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.models.DeviceType

data class WifiCustomScene (
    val id : Long? = null,
    var name : String,
    val mode: String,
    val temperature: Float?,
    val fan: String?,
    var isSelected: Boolean,
    var deviceIds: String,
    val wifiAdapterId: String,
    val deviceType: String
){
    /**
     * Parses deviceIds again on every read, so a change to the returned list is not stored. An
     * empty string or malformed JSON gives an empty list, and "[\"a\",\"b\"]" gives ["a","b"].
     */
    val deviceIdList: List<String>
        get() {
        var deviceList = mutableListOf<String>()
        try {
            if (deviceIds.isNotEmpty()) {
                deviceList = GsonUtils.fromJson<MutableList<String>>(deviceIds,
                    object : TypeToken<MutableList<String>>() {}.type
                )
            }
        } catch (e: Exception) {
            // malformed JSON leaves the list empty
        }

        return deviceList
    }

    fun getDeviceTypes(): DeviceType? {
        return Constants.foundDeviceType(deviceType)
    }
}
