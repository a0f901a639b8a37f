/*
 * Wraps one raw notice as a Parcelable stored as a single byte array. NoticeCode writes and
 * recreates each of its events through these methods, one after another in list order.
 */
package by.melvono.blemodule.models

import android.os.Parcel
import android.os.Parcelable

data class NoticeEvent(val notice: ByteArray) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeByteArray(notice)
    }

    companion object CREATOR : Parcelable.Creator<NoticeEvent> {
        override fun createFromParcel(parcel: Parcel): NoticeEvent {
            val notice = parcel.createByteArray()!!
            return NoticeEvent(notice)
        }

        override fun newArray(size: Int): Array<NoticeEvent?> {
            return arrayOfNulls(size)
        }
    }
}
