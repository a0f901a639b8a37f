/*
 * Carries a dealer's name, phone and address as a Parcelable, written and read by hand in one
 * fixed field order.
 */
package com.jaltavik.tcac.models.local

import android.os.Parcel
import android.os.Parcelable

data class DealerInfoView (
    val name: String,
    val phone: String,
    val address: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(address)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DealerInfoView> {
        /**
         * Strings come back in write order (name, phone, address); reordering either method would
         * silently swap fields, because all three are strings.
         */
        override fun createFromParcel(parcel: Parcel): DealerInfoView {
            return DealerInfoView(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DealerInfoView?> {
            return arrayOfNulls(size)
        }
    }
}
