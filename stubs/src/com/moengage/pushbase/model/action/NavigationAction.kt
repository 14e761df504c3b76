// Stand-in for the engagement SDK's parsed navigation target of a notification click.
package com.moengage.pushbase.model.action

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class NavigationAction(
    val actionType: String,
    val navigationType: String,
    val navigationUrl: String,
    val keyValue: Bundle?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(actionType)
        dest.writeString(navigationType)
        dest.writeString(navigationUrl)
        dest.writeBundle(keyValue)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "NavigationAction(actionType=$actionType, navigationType=$navigationType, navigationUrl=$navigationUrl)"

    companion object CREATOR : Parcelable.Creator<NavigationAction> {
        override fun createFromParcel(source: Parcel) = NavigationAction(
            source.readString() ?: "", source.readString() ?: "", source.readString() ?: "",
            source.readBundle(NavigationAction::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<NavigationAction?> = arrayOfNulls(size)
    }
}
