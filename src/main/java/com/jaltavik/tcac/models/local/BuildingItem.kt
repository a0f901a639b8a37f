/*
 * Holds one building's local network details (MAC address, IP, adapter name, local API header
 * token) plus a selection flag, and implements Parcelable by hand so it can be passed between
 * Android components; writeToParcel and createFromParcel must keep the same field order.
 */
package com.jaltavik.tcac.models.local

import android.os.Parcel
import android.os.Parcelable

data class BuildingItem(
    var macAddress: String,
    var iP: String,
    var wifiAdaperName: String,
    var localApiHeaderToken: String,
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(macAddress)
        parcel.writeString(iP)
        parcel.writeString(wifiAdaperName)
        parcel.writeString(localApiHeaderToken)
        // The flag is stored as an int, 1 for true and 0 for false, and read back as true for any
        // nonzero value.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BuildingItem> {
        override fun createFromParcel(parcel: Parcel): BuildingItem {
            // Reads the fields in exactly the order writeToParcel wrote them; the !! throws if a
            // null string was written.
            return BuildingItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BuildingItem?> {
            return arrayOfNulls(size)
        }
    }

}
