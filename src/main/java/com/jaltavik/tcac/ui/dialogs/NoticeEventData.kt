/*
 * Holds one notice event together with its display number, and is parcelable so it can be passed
 * in a Bundle.
 */
package com.jaltavik.tcac.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import by.melvono.nativeandroid.util.toStringWithTwoDigit

data class NoticeEventData(val index: Int, val eventCode: ByteArray) : Parcelable {

    // Upper two bits of the first byte, then the lower six bits as two digits
    val stringRepresentation: String get() {
        var result = ""
        // Masking with 0xFF turns the signed byte into 0..255. For byte -59 that gives 197, then
        // 197 / 64 = 3 and 197 % 64 = 5. The array must hold at least one byte.
        eventCode[0].toInt().and(0xFF).let {
            result = "${it / 64} ${(it % 64).toStringWithTwoDigit()}"
        }
        return result
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(index)
            writeByteArray(eventCode)
        }
    }

    companion object CREATOR : Parcelable.Creator<NoticeEventData> {

        override fun createFromParcel(parcel: Parcel): NoticeEventData {
            // Reads the values in the same order writeToParcel wrote them: the Int first, then the
            // byte array.
            return NoticeEventData(parcel.readInt(), parcel.createByteArray()!!)
        }

        override fun newArray(size: Int): Array<NoticeEventData?> {
            return arrayOfNulls(size)
        }

    }

}
