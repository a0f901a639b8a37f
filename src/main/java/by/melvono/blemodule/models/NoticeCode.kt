/*
 * Holds a unit address with its notice events and carries them across Android Parcels.
 * writeToParcel and createFromParcel must keep the same field order: address bytes, event count,
 * each event, then link version.
 */
package by.melvono.blemodule.models

import android.os.Parcel
import android.os.Parcelable

data class NoticeCode constructor(
    val address: ByteArray,
    val events: List<NoticeEvent>,
    private val tccLinkVersion: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * A link version above zero selects V2 address formatting; zero, the default, or a negative
     * value selects V1.
     */
    val addressToString: String get() = if (tccLinkVersion > 0) {
        getAddressFromBytesV2(address)
    } else {
        getAddressFromBytesV1(address)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeByteArray(address)
            writeInt(events.size)
            events.forEach { it.writeToParcel(out, flags) }
            writeInt(tccLinkVersion)
        }
    }

    companion object CREATOR : Parcelable.Creator<NoticeCode> {
        override fun createFromParcel(parcel: Parcel): NoticeCode {
            val address = parcel.createByteArray()!!
            val eventsSize = parcel.readInt()
            val events = List(eventsSize) {
                NoticeEvent.createFromParcel(parcel)
            }
            val tccLinkVersion = parcel.readInt()
            return NoticeCode(address, events, tccLinkVersion)
        }

        override fun newArray(size: Int): Array<NoticeCode?> {
            return arrayOfNulls(size)
        }
    }
}
