/*
 * Holds one entry's fields and implements Parcelable so instances can travel through an Android
 * Parcel. writeToParcel writes ten values, and the Parcel constructor, reached through the CREATOR
 * companion that the Parcelable contract looks up by that name, reads them back in the same order.
 */
package com.ralredex.ebike.bean.data.host

import android.os.Parcel
import android.os.Parcelable

class HomeFunBean() : Parcelable {

    var icon: String? = ""
    var iconContent: String? = ""
    var link: String? = ""

    /**
     * Reads must match writeToParcel in type and order, or every later value shifts. Property
     * initializers run inside this() before this body, even those declared below, so the read
     * values are not reset to defaults afterwards.
     */
    constructor(parcel: Parcel) : this() {
        icon = parcel.readString()
        iconContent = parcel.readString()
        id = parcel.readLong()
        link = parcel.readString()
        linkType = parcel.readInt()
        partnerId = parcel.readInt()
        sort = parcel.readInt()
        status = parcel.readInt()
        iconResId = parcel.readInt()
        imgType = parcel.readInt()
    }

    var id: Long = 0L
    var linkType: Int = 0
    var partnerId: Int = 0
    var sort: Int = 0
    var status: Int = 0

    var iconResId: Int = 0
    var imgType: Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(iconContent)
        parcel.writeLong(id)
        parcel.writeString(link)
        parcel.writeInt(linkType)
        parcel.writeInt(partnerId)
        parcel.writeInt(sort)
        parcel.writeInt(status)
        parcel.writeInt(iconResId)
        parcel.writeInt(imgType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeFunBean> {
        override fun createFromParcel(parcel: Parcel): HomeFunBean {
            return HomeFunBean(parcel)
        }

        override fun newArray(size: Int): Array<HomeFunBean?> {
            return arrayOfNulls(size)
        }
    }
}
