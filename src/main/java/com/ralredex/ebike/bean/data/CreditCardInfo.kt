/*
 * Holds a saved payment card's details along with selection flags, and implements Parcelable so it
 * can be passed through an Android Parcel. A Parcel stores no field names, so writeToParcel and
 * the Parcel constructor must handle the same fields in the same order. CREATOR rebuilds each
 * instance through that constructor.
 */
package com.ralredex.ebike.bean.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class CreditCardInfo() : Parcelable {
    var id: String? = ""
    var country: String? = ""
    var city: String? = ""
    var bank: String? = ""
    var postalCode: String? = ""

    var financing: String? = ""  //信用类型
    var lastDigits: String? = ""
    var brand: String? = ""
    var expirationMonth = 0

    var expirationYear = 0

    var fingerprint: String? = ""
    var name: String? = ""
    var securityCodeCheck = false
    var defaultCard = false

    var selectFlag = false  //判断是否已经选择了信用卡
    var cusNoMoreFlag = false  //判断是否已经没有更多的信用卡信息了

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must be added at
     * the same position in both methods or every later field will be misread.
     */
    constructor(parcel: Parcel) : this() {
        // readString returns null when null was written, which is why the string fields are
        // nullable.
        id = parcel.readString()
        country = parcel.readString()
        city = parcel.readString()
        bank = parcel.readString()
        postalCode = parcel.readString()
        financing = parcel.readString()
        lastDigits = parcel.readString()
        brand = parcel.readString()
        expirationMonth = parcel.readInt()
        expirationYear = parcel.readInt()
        fingerprint = parcel.readString()
        name = parcel.readString()
        // Each boolean travels as one byte, and any non-zero byte reads as true, which matches the
        // 1 or 0 written below.
        securityCodeCheck = parcel.readByte() != 0.toByte()
        defaultCard = parcel.readByte() != 0.toByte()
        selectFlag = parcel.readByte() != 0.toByte()
        cusNoMoreFlag = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(country)
        parcel.writeString(city)
        parcel.writeString(bank)
        parcel.writeString(postalCode)
        parcel.writeString(financing)
        parcel.writeString(lastDigits)
        parcel.writeString(brand)
        parcel.writeInt(expirationMonth)
        parcel.writeInt(expirationYear)
        parcel.writeString(fingerprint)
        parcel.writeString(name)
        parcel.writeByte(if (securityCodeCheck) 1 else 0)
        parcel.writeByte(if (defaultCard) 1 else 0)
        parcel.writeByte(if (selectFlag) 1 else 0)
        parcel.writeByte(if (cusNoMoreFlag) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreditCardInfo> {
        override fun createFromParcel(parcel: Parcel): CreditCardInfo {
            return CreditCardInfo(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<CreditCardInfo?> {
            return arrayOfNulls(size)
        }
    }
}
