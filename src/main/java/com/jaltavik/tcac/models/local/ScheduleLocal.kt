/*
 * Stores a schedule as JSON text beside its device, position, check and disable flags, exposes it
 * as a ScheduleItem through a property that converts to and from that text, and carries everything
 * as a Parcelable.
 */
package com.jaltavik.tcac.models.local

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.GsonBuilder
import com.jaltavik.tcac.models.ScheduleList.ScheduleItem

data class ScheduleLocal(
        val id: Long? = null,
        val devices: String,
        var json: String,
        var index: Int,
        var check: Boolean,
        var disable: Boolean = false,
        var macAddress: String
) : Parcelable {
    var scheduleItem: ScheduleItem
        set(item) {
        // Setting the item replaces json with Gson's serialization of it.
        json = GsonUtils.toJson(GsonBuilder().create(), item)

    }
        get() {
        // Each read rewrites every "0.0" in json to "0" and stores the result back before parsing,
        // so reading also changes json.
        json = json.replace("0.0", "0")
      return  GsonUtils.fromJson(json, ScheduleItem::class.java)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The nullable id goes out as a flag Int first: 0 means null, 1 means a Long follows.
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(id)
            }
            writeString(devices)
            writeString(json)
            writeInt(index)
            writeInt(if (check) 1 else 0)
            writeInt(if (disable) 1 else 0)
            writeString(macAddress)
        }
    }

    companion object CREATOR : Parcelable.Creator<ScheduleLocal> {
        override fun createFromParcel(parcel: Parcel): ScheduleLocal {
            return ScheduleLocal(
                    if (parcel.readInt() == 0) null else {
                        parcel.readLong()
                    },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ScheduleLocal?> {
            return arrayOfNulls(size)
        }
    }
}
