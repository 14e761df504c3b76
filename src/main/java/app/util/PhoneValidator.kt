/*
 * Validates phone numbers and splits them into country code and local part. It uses fixed length
 * rules for +86 and +65 and libphonenumber for the rest. isValidPhone goes through
 * checkPhoneByRules, and verifyContact feeds verifyPhoneNumber, which builds a ContactBean. Both
 * library paths share one PhoneNumberUtil, created from the activity on first use. Parsing passes
 * an empty region, so a number without a leading + throws and is treated as invalid.
 */
package app.util

import android.app.Activity
import android.text.TextUtils
import com.ralredex.lib_base.bean.ContactBean
import io.michaelrocks.libphonenumber.android.Phonenumber.PhoneNumber as ParsedPhoneNumber
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil as PhoneNumberChecker

object PhoneValidator {

    /**
     * Null until the first library check builds it, then reused by every later call.
     */
    private var phoneUtil: PhoneNumberChecker? = null

    fun isValidPhone(activity: Activity?, cc: String?, phone: String?): Boolean {
        if (activity != null) {
            // Null cc or phone become empty strings, which checkPhoneByRules rejects.
            return PhoneValidator.checkPhoneByRules(activity, cc ?: "", phone ?: "")
        }
        return false
    }

    fun checkWithLibPhoneSdk(activity: Activity, cc: String, phone: String): Boolean {
        Logger.getInstance().log("contacts", "libPhoneSdkCheck -----------> cc =" + cc)
        Logger.getInstance().log("contacts", "libPhoneSdkCheck -----------> phone =" + phone)

        try {
            var phoneNumber = phone
            if (!phone.startsWith("+")) {
                // cc is expected to carry its own +, as in "+65", so the joined string parses
                // without a region.
                phoneNumber = cc + phone
            }
            if (phoneUtil == null) {
                phoneUtil = PhoneNumberChecker.createInstance(activity)
            }

            var valid = false

            var p: ParsedPhoneNumber? = null
            if (phoneUtil != null) {
                // Parse errors, including a missing leading +, throw and reach the catch, which
                // returns false.
                p = phoneUtil?.parse(phoneNumber, "")
            }
            phoneUtil?.let {
                valid = it.isValidNumber(p)
            } ?: run {
                valid = false
            }
            Logger.getInstance().log("contacts", "libPhoneSdkCheck -----------> valid =" + valid)

            return valid
        } catch (e: Exception) {
            return false
        }
    }

    fun checkPhoneByRules(activity: Activity, cc: String, phone: String): Boolean {
        // An empty cc or phone returns false before any library call.
        if (TextUtils.isEmpty(cc) || TextUtils.isEmpty(phone)) return false
        val length = phone.length
        // Under +86 and +65 a phone without its own + is judged only by character count (11 and 8).
        // Other codes, and phones with their own +, go to checkWithLibPhoneSdk.
        if (phone.startsWith("+")) return checkWithLibPhoneSdk(activity, cc, phone)
        if ("+86".equals(cc, ignoreCase = true)) return length == 11
        if ("+65".equals(cc, ignoreCase = true)) return length == 8
        return checkWithLibPhoneSdk(activity, cc, phone)
    }


    /**
     * 必须包含国家吗
     * @param phoneNumNew 带国家吗电话， 使用libPhone 完成电话号码的验证
     * @param phoneNumOld 原始电话号码
     */
    fun verifyPhoneNumber(
        activity: Activity,
        phoneNumNew: String,
        phoneNumOld: String?
    ): ContactBean {
        Logger.getInstance().log(
            "contacts",
            "startVerifyPhoneValid -----------> phoneNumNew =$phoneNumNew"
        )
        Logger.getInstance().log(
            "contacts",
            "startVerifyPhoneValid -----------> phoneNumOld =$phoneNumOld"
        )
        try {
            val contactsBean = ContactBean()
            if (phoneUtil == null) {
                phoneUtil = PhoneNumberChecker.createInstance(activity)
            }
            var p: ParsedPhoneNumber? = null
            if (phoneUtil != null) {
                p = phoneUtil?.parse(phoneNumNew, "")
            }

            contactsBean.valid = phoneUtil?.isValidNumber(p) ?: false

            Logger.getInstance().log(
                "contacts",
                "startVerifyPhoneValid -----------> valid =" + contactsBean.valid
            )

            if (contactsBean.valid) {
                var countryCode = 0
                if (p != null) countryCode = p.countryCode
                Logger.getInstance().log(
                    "contacts",
                    "startVerifyPhoneValid -----------> countryCode =$countryCode"
                )
                // For "+6581234567" parsed as valid, countryCode is 65, so cc becomes "65" without
                // the plus and phoneNumber becomes "81234567"; replace removes only the literal
                // "+65", so any spaces or dashes stay.
                contactsBean.cc = countryCode.toString()
                contactsBean.phoneNumber = phoneNumNew.replace("+$countryCode","")
            } else {
                // An invalid number keeps the caller's original text, and cc is not assigned.
                contactsBean.phoneNumber = phoneNumOld ?: ""
            }
            return contactsBean
        } catch (e: java.lang.Exception) {
            Logger.getInstance()
                .log("contacts", "startVerifyPhoneValid -----------> exp =$e")
            // Any exception returns the same shape as an invalid number, with only phoneNumber set
            // from phoneNumOld.
            val contactsBean = ContactBean()
            contactsBean.phoneNumber = phoneNumOld ?: ""
            return contactsBean
        }
    }

    /**
     * 校验手机号
     */
    fun verifyContact(
        activity: Activity,
        contacts: ContactBean?,
        selectedCcPre: String?
    ): ContactBean {
        val phoneNum = contacts?.phoneNumber ?: ""
        Logger.getInstance().log("contacts", "verifyPhoneValid -----------> phoneNum =$phoneNum")
        Logger.getInstance().log("contacts", "verifyPhoneValid -----------> selectedCcPre =$selectedCcPre")
        // A missing bean or an empty number returns a fresh ContactBean with nothing assigned.
        if (TextUtils.isEmpty(phoneNum)) {
            return ContactBean()
        }
        //判断是否已有国家码
        return if (phoneNum.startsWith("+")) {
            // A number that already starts with + is verified as it stands and is also its own
            // fallback text.
            verifyPhoneNumber(activity, phoneNum, phoneNum)
        } else {
            val selectedCc = selectedCcPre ?: ""
            if (selectedCc.startsWith("+")) {
                // A number without its own + gets the selected code prefixed, but only if that
                // code starts with +.
                verifyPhoneNumber(activity, selectedCc + phoneNum, phoneNum)
            } else {
                // Otherwise no validation runs, and only phoneNumber is assigned.
                ContactBean().apply {
                    phoneNumber = phoneNum
                }
            }
        }
    }
}
