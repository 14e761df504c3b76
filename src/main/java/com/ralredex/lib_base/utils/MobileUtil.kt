/*
 * Validates phone numbers and splits them into country code and local number with a
 * PhoneNumberUtil that is created from the activity on first use and kept in a shared mutable
 * field for later calls. checkPhoneValid and isPhoneValidForCountry apply fixed length rules for
 * the +86 and +65 prefixes and otherwise defer to isPhoneNumberValid, which joins prefix and
 * number and asks whether the result is a possible number. verifyPhoneValid and parseContactPhone
 * instead build a ContactBean, keeping the original number whenever parsing fails or the number is
 * not possible.
 */
package com.ralredex.lib_base.utils

import android.app.Activity
import android.text.TextUtils

import com.ralredex.lib_base.bean.ContactBean

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

object MobileUtil {
    public var phoneNumberUtil: PhoneNumberUtil? = null

    /**
     * Any exception from parsing is swallowed, so the result stays false.
     */
    fun isPhoneNumberValid(activity: Activity, cc: String, phone: String): Boolean {
       LogUtil.getInstance().e("contacts", "libPhoneSdkCheck -----------> cc =$cc")
        LogUtil.getInstance().e("contacts", "libPhoneSdkCheck -----------> phone =$phone")
        var valid=false
        try {
            var phoneStr:String=""
            // A leading + means the number already carries its country code; otherwise cc must
            // contain the + itself, e.g. "+65" and "91234567" give "+6591234567".
            if (phone.startsWith("+")){
                phoneStr=phone
            }else{
                phoneStr=cc+phone
            }
            if (phoneNumberUtil==null) {
                phoneNumberUtil = PhoneNumberUtil.createInstance(activity)
            }
            var phoneNumber: Phonenumber.PhoneNumber? =null
            if (phoneNumberUtil!=null) {
                // Parsing with an empty default region only succeeds for input in international +
                // form; anything else throws and ends in the catch.
                phoneNumber = phoneNumberUtil?.parse(phoneStr, "")
            }
            valid=phoneNumberUtil?.isPossibleNumber(phoneNumber)?:false
            LogUtil.getInstance().e("contacts", "libPhoneSdkCheck -----------> valid =$valid")
        } catch (_: Exception) {
        }
        return valid
    }

    fun isPhoneValidForCountry(activity: Activity, cc: String, phone: String): Boolean {
        if(TextUtils.isEmpty(cc) || TextUtils.isEmpty(phone)){
            return false
        }
        var pLen=phone.length
        // These two codes skip the library and are judged by string length alone: 11 characters
        // for +86, 8 for +65.
        if ("+86".equals(cc, true)) {
            return pLen==11
        }
        if ("+65".equals(cc, true)) {
            return pLen==8
        }

        return isPhoneNumberValid(activity,cc,phone)
    }

    fun parseContactPhone(activity: Activity, phoneNumNew: String, phoneNumOld:String): ContactBean {
        LogUtil.getInstance().e("contacts", "startVerifyPhoneValid -----------> phoneNumNew =$phoneNumNew")
        LogUtil.getInstance().e("contacts", "startVerifyPhoneValid -----------> phoneNumOld =$phoneNumOld")
        try {
            val contacts= ContactBean()
            if (phoneNumberUtil==null) {
                phoneNumberUtil = PhoneNumberUtil.createInstance(activity)
            }
            // Same empty-region parse as above, so phoneNumNew must be in + form for parsing to
            // succeed.
            val phoneNumber: Phonenumber.PhoneNumber? = phoneNumberUtil?.parse(phoneNumNew, "")
            contacts.valid=phoneNumberUtil?.isPossibleNumber(phoneNumber)?:false
            LogUtil.getInstance().e("contacts", "startVerifyPhoneValid -----------> valid =${contacts.valid}")
            if (contacts.valid){
                val countryCode=phoneNumber?.countryCode?:0
                LogUtil.getInstance().e("contacts", "startVerifyPhoneValid -----------> countryCode =${countryCode}" )
                contacts.cc=countryCode.toString()
                // Strips the "+<code>" prefix, so "+6591234567" with code 65 yields cc "65" and
                // phoneNumber "91234567"; cc here has no plus sign.
                contacts.phoneNumber=phoneNumNew.replace("+$countryCode","")
            }else{
                // A parsed but impossible number leaves cc unset and keeps the fallback number.
                contacts.phoneNumber=phoneNumOld
            }
            return contacts
        } catch (e: Exception) {
            LogUtil.getInstance().e("contacts", "startVerifyPhoneValid -----------> exp =$e")
            // On any exception, including a failed parse, only phoneNumOld is set on the returned
            // bean.
            return ContactBean().apply {
                this.phoneNumber=phoneNumOld
            }
        }
    }

    fun checkPhoneValid(activity: Activity?, cc: String?, phone: String?):Boolean{
        if (activity==null){
            return false
        }
        // Null cc or phone become empty strings, which isPhoneValidForCountry rejects with false.
        return isPhoneValidForCountry(activity,cc?:"",phone?:"")
    }

    /**
     *  校验手机号
     * @param contacts          contacts.getPhoneNumber()
     * @param selectedCcPre     cc
     * */
    fun verifyPhoneValid(activity: Activity, contacts: ContactBean?, selectedCcPre:String?):ContactBean{
        val phoneNum=contacts?.phoneNumber?:""
        LogUtil.getInstance().e("contacts", "verifyPhoneValid -----------> phoneNum =${phoneNum}")
        LogUtil.getInstance().e("contacts", "verifyPhoneValid -----------> selectedCcPre =${selectedCcPre}")
        if (TextUtils.isEmpty(phoneNum)){
            // An empty or missing number yields a fresh ContactBean with nothing set here.
            return ContactBean()
        }
        val newContacts:ContactBean
        if (phoneNum.startsWith("+")) {
            // A number already in + form is parsed as-is and is also its own fallback.
            newContacts=parseContactPhone(activity, phoneNum,phoneNum)
        }else {
            val ccPre=selectedCcPre?:""
            // Only a selected prefix starting with + is combined with the number; otherwise no
            // parse happens and the bean holds just the raw number.
            if (ccPre.startsWith("+")){
                newContacts=parseContactPhone(activity, "$ccPre$phoneNum",phoneNum)
            }else{
                newContacts=ContactBean().apply {
                    this.phoneNumber=phoneNum
                }
            }
        }
        return newContacts
    }
}
