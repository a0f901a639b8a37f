/*
 * Helpers for bit strings and room device lists. decimalToBinary renders an Int as a fixed-width
 * binary string. setRoomsDeviceLocalLists sorts a room's network devices into one grouped entry
 * per known type plus single entries for the rest, writes them onto the room item and returns
 * every device id.
 */
@file:JvmName("APIKt")

package com.jaltavik.tcac.extenstions

import com.blankj.utilcode.util.StringUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.models.AllDevicesResponse
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.LocalDevices
import com.jaltavik.tcac.models.local.WifiRoomItem

import java.util.LinkedList

/**
 * Throws when size is below the number's bit length, which is 32 for negatives; otherwise it emits
 * bits from position size-1 down to 0. For example, 5 decimalToBinary 4 has bit length 3 and
 * outputs "0101", and 0 with size 0 gives "".
 */
infix fun Int.decimalToBinary(size: Int): String {
    if (size < 32 - Integer.numberOfLeadingZeros(this)) {
        throw RuntimeException("传入size小于num二进制位数")
    } else {
        val binary = buildString {
            for (i in size - 1 downTo 0) {
                // Infix calls group left to right, so this is (value ushr i) and 1, a single bit.
                append(this@decimalToBinary ushr i and 1)
            }
        }
        return binary;
    }
}


/**
 * The room list is ordered as the Thermostat, HWM, HEXE, VENTILATOR, HRV and VRF groups, each only
 * if non-empty, then ungrouped devices in input order. A null list leaves devicesList empty and
 * returns an empty id list; the returned ids keep input order and duplicates.
 */
fun setRoomsDeviceLocalLists(wifiRoomItem: WifiRoomItem, netDeviceList: List<AllDevicesResponse.Device>?): MutableList<String> {
    val devices = LinkedList<LocalDevices>()

    val localDevices=LinkedList<LocalDevices>()
    val deviceIds = arrayListOf<String>()

    var netDeviceListThermostatDeviceIds=LocalDevices(choose=false, name = StringUtils.getString(R.string.string_room_device_name_thermostat),mutableListOf(), DeviceType.Thermostat.name)

    var netDeviceListHwmDeviceIds=LocalDevices(choose=false, name = StringUtils.getString(R.string.string_room_device_name_HWM),mutableListOf(), DeviceType.HWM.name)
    var netDeviceListHexeDeviceIds=LocalDevices(choose=false, name = StringUtils.getString(R.string.string_room_device_name_HEXE),mutableListOf(), DeviceType.HEXE.name)
    var netDeviceListVentilatorDeviceIds=LocalDevices(choose=false, name = StringUtils.getString(R.string.string_room_device_name_Ventilator),mutableListOf(), DeviceType.VENTILATOR.name)
    var netDeviceListHRVDeviceIds=LocalDevices(choose=false, name = StringUtils.getString(R.string.string_room_device_name_HRV),mutableListOf(), DeviceType.HRV.name)
    var netDeviceListVRFDeviceIds=LocalDevices(choose=false, name = StringUtils.getString(R.string.string_room_device_name_VRF),mutableListOf(), DeviceType.VRF.name)
    netDeviceList?.forEach {netDeivce->
        deviceIds.add(netDeivce.id)
        // Grouping depends on Constants.foundDeviceType; any device it maps outside these six
        // types becomes its own entry with the device's raw deviceType string and nameStr().
        when(Constants.foundDeviceType(netDeivce.deviceType)){
            DeviceType.Thermostat->{netDeviceListThermostatDeviceIds.deviceIds.add(netDeivce.id)}
            DeviceType.HWM->{netDeviceListHwmDeviceIds.deviceIds.add(netDeivce.id)}
            DeviceType.HEXE->{netDeviceListHexeDeviceIds.deviceIds.add(netDeivce.id)}
            DeviceType.VENTILATOR->{netDeviceListVentilatorDeviceIds.deviceIds.add(netDeivce.id)}
            DeviceType.HRV->{netDeviceListHRVDeviceIds.deviceIds.add(netDeivce.id)}
            DeviceType.VRF->{netDeviceListVRFDeviceIds.deviceIds.add(netDeivce.id)}
            else ->{
                localDevices.add(LocalDevices(name = netDeivce.nameStr(), deviceIds = mutableListOf(netDeivce.id), deviceType = netDeivce.deviceType))}
        }
    }
    if(netDeviceListThermostatDeviceIds.deviceIds.isNotEmpty()){devices.addFirst(netDeviceListThermostatDeviceIds)}
    if(netDeviceListHwmDeviceIds.deviceIds.isNotEmpty()){devices.add(netDeviceListHwmDeviceIds)}
    if(netDeviceListHexeDeviceIds.deviceIds.isNotEmpty()){devices.add(netDeviceListHexeDeviceIds)}
    if(netDeviceListVentilatorDeviceIds.deviceIds.isNotEmpty()){devices.add(netDeviceListVentilatorDeviceIds)}
    if(netDeviceListHRVDeviceIds.deviceIds.isNotEmpty()){devices.add(netDeviceListHRVDeviceIds)}
    if(netDeviceListVRFDeviceIds.deviceIds.isNotEmpty()){devices.add(netDeviceListVRFDeviceIds)}
    devices.addAll(localDevices)
    wifiRoomItem.devicesList = devices
    return deviceIds
}
