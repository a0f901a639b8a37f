/*
 * Stores a room, keyed by MAC address, whose devices are held as a JSON string in devices.
 * devicesList converts that string to and from a list of LocalDevices, and devicesIds flattens
 * each device's deviceIds into one list. Parcelable is written by hand, so writeToParcel and
 * CREATOR must read and write fields in the same order. The nullable id and index each carry a 0/1
 * presence flag before their value.
 */
package com.jaltavik.tcac.models.local

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.jaltavik.tcac.models.AllDevicesResponse
import com.jaltavik.tcac.models.LocalDevices
import java.io.Serializable

data class WifiRoomItem(
    val id : Long ?=null,
    val index : Int ? =1,
    val macAddress :String,
    var name :String,
    var devices:String?,
    var isSelected : Boolean =false
): Parcelable,Serializable {
    /**
     * Setting serialises the list back into devices. Getting parses devices afresh each time, so
     * edits to the returned list are lost unless it is assigned back. A null or empty string gives
     * null, while malformed JSON gives an empty list.
     */
    var devicesList: List<LocalDevices>?
        set(list) {
            devices = GsonUtils.toJson(list)
        }
        get() {
        var roomsList: MutableList<LocalDevices>?
        if (devices.isNullOrEmpty()){
            roomsList = null
        }else{
            roomsList= mutableListOf()
            try {
                roomsList = GsonUtils.fromJson<MutableList<LocalDevices>>(
                    devices,
                    object : TypeToken<MutableList<LocalDevices>>() {}.type
                )
            }catch (e: Exception){
                // malformed JSON leaves the list empty
            }
        }

        return roomsList
    }

    val devicesIds: List<String>
        get() {
        val ids = mutableListOf<String>()
        // A null devicesList gives an empty result, and ids repeated across devices are kept as
        // duplicates.
        devicesList?.forEach { ids.addAll(it.deviceIds) }

        return ids
    }

    fun setRoomsDeviceLocalLists(list: List<AllDevicesResponse.Device>?) = com.jaltavik.tcac.extenstions.setRoomsDeviceLocalLists(this, list)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match createFromParcel. For example, id null and index 3 write 0, then
     * 1, 3, followed by the three strings and isSelected as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id!!)
        }
        if (index == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(index!!)
        }
        parcel.writeString(macAddress)
        parcel.writeString(name)
        parcel.writeString(devices)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WifiRoomItem> = object : Parcelable.Creator<WifiRoomItem> {
            override fun createFromParcel(parcel: Parcel): WifiRoomItem {
                 return WifiRoomItem(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0

                )
            }

            override fun newArray(size: Int): Array<WifiRoomItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
