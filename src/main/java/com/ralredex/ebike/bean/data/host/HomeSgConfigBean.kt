/*
 * Holds one config entry and implements Parcelable: writeToParcel writes eleven values and the
 * Parcel constructor, reached through the CREATOR companion, reads them back in the same sequence.
 * No other logic is present.
 */
package com.ralredex.ebike.bean.data.host

import android.os.Parcel
import android.os.Parcelable

class HomeSgConfigBean() : Parcelable {
    var content:String? = ""
    var gmtEnd:Long = 0L
    var gmtStart:Long = 0L
    var icon:String? = ""
    var id:Long = 0L
    var link:String? = ""
    /**
     * Starts at 1, unlike the linkType of every other holder in this package, which starts at 0.
     */
    var linkType:Int = 1
    var partnerId:Int = 0
    var status:Int = 0
    var detail:String? = ""
    var title:String? = ""

    /**
     * Reads must mirror writeToParcel exactly in type and order; a new field has to be added to
     * both methods at the same position, or all following values are misread. Property
     * initializers have already run in this() before this body.
     */
    constructor(parcel: Parcel) : this() {
        content = parcel.readString()
        gmtEnd = parcel.readLong()
        gmtStart = parcel.readLong()
        icon = parcel.readString()
        id = parcel.readLong()
        link = parcel.readString()
        linkType = parcel.readInt()
        partnerId = parcel.readInt()
        status = parcel.readInt()
        detail = parcel.readString()
        title = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeLong(gmtEnd)
        parcel.writeLong(gmtStart)
        parcel.writeString(icon)
        parcel.writeLong(id)
        parcel.writeString(link)
        parcel.writeInt(linkType)
        parcel.writeInt(partnerId)
        parcel.writeInt(status)
        parcel.writeString(detail)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeSgConfigBean> {
        override fun createFromParcel(parcel: Parcel): HomeSgConfigBean {
            return HomeSgConfigBean(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires for
         * array unmarshalling.
         */
        override fun newArray(size: Int): Array<HomeSgConfigBean?> {
            return arrayOfNulls(size)
        }
    }
}
