package com.jaltavik.tcac.models

import com.jaltavik.tcac.configs.Constants
import java.io.Serializable

/**
 * Defaults are evaluated per construction, so instances never share one deviceIds list.
 */
data class LocalDevices(
    var choose : Boolean = false,
    var name: String? = "",
    var deviceIds: List<String> = mutableListOf(),
    var DeviceType: String = "",
    val isAdd: Boolean = false
) : Serializable {

    // The property named DeviceType shadows the enum, so the enum is referenced by its full name
    fun isDoDevice() = DeviceType == com.jaltavik.tcac.models.DeviceType.DODevice.name
    /**
     * Recomputed from the DeviceType string on each read, following later changes.
     */
    val eDeviceType : com.jaltavik.tcac.models.DeviceType
        get() = Constants.foundDeviceType(DeviceType)
}
