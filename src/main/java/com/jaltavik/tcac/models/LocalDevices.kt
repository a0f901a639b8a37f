/*
 * Stores a local group of device ids with a selection flag, a name and a device type kept as a
 * DeviceType name string.
 */
package com.jaltavik.tcac.models

import com.jaltavik.tcac.configs.Constants
import java.io.Serializable

/**
 * With its defaults it is an unselected entry with an empty name, no devices and an empty type,
 * which matches no DeviceType.
 */
data class LocalDevices(
    var choose : Boolean = false,
    var name: String? = "",
    var deviceIds: MutableList<String> = mutableListOf(),
    var deviceType: String = "",
    val isAdd: Boolean = false
) : Serializable {

    /**
     * The match is exact and case-sensitive, so deviceType must equal "DODevice".
     */
    fun isDoDevice() = deviceType == com.jaltavik.tcac.models.DeviceType.DODevice.name
    /**
     * Recomputed from the deviceType string on each read, following later changes.
     */
    val eDeviceType : com.jaltavik.tcac.models.DeviceType?
        get() = Constants.foundDeviceType(deviceType)
}
