/*
 * Holds a room's MAC address, name and selection flag, and carries them between Android components
 * as a Parcelable.
 */
package com.jaltavik.tcac.models.local

import android.os.Parcel
import android.os.Parcelable

data class RoomItem(
        val macAddress: String,
        var name: String,
        var isSelected: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(macAddress)
        parcel.writeString(name)
        // The Boolean travels as an Int, 1 for true and 0 for false; createFromParcel treats any
        // nonzero value as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RoomItem> {
        override fun createFromParcel(parcel: Parcel): RoomItem {
            return RoomItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RoomItem?> {
            return arrayOfNulls(size)
        }
    }
}
