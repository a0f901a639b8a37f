/*
 * Holds a saved device record whose extra details live in a JSON string, carries it between
 * Android components as a Parcelable, and turns that JSON back into a LocalDevices object when
 * asked.
 */
package com.jaltavik.tcac.models.local

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.GsonUtils
import com.jaltavik.tcac.models.LocalDevices

data class LocalOtherDevices(
        val otherDevicesId: String,
        val macAddress: String,
        var saveName: String,
        var devicesLocalType: String,
        var json: String

) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the five strings in constructor order; createFromParcel must read them back in
     * exactly this order or the fields shift.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(otherDevicesId)
        dest.writeString(macAddress)
        dest.writeString(saveName)
        dest.writeString(devicesLocalType)
        dest.writeString(json)
    }

    fun getLocalDevicesBean(): LocalDevices? {
        // An empty json gives null without calling Gson; any other text is handed to Gson to
        // parse.
        return if (json.isNotEmpty()) GsonUtils.fromJson(json, LocalDevices::class.java) else null
    }

    companion object CREATOR : Parcelable.Creator<LocalOtherDevices> {
        override fun createFromParcel(parcel: Parcel): LocalOtherDevices {
            return LocalOtherDevices(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LocalOtherDevices?> {
            return arrayOfNulls(size)
        }
    }
}
