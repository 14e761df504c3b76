/*
 * Turns a picked contact into a ContactBean and checks phone numbers with libphonenumber.
 * getContacts reads the contact row behind the Intent's data URI. When that contact has a phone,
 * it queries the Phone table by contact id. invalid then parses the bean's number, so it must run
 * after getContacts has filled that number in. On a valid number it stores the country code and
 * strips "+code" from the number. invalidPhone runs the same check on a bare string and changes
 * nothing.
 */
package com.ralredex.lib_base.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.ralredex.lib_base.bean.ContactBean;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

public class MediaUtil {

    /***
     * 获取联系人
     */
    public static ContactBean getContacts(Intent data, Context context) {
        // A null intent, a null URI, a null cursor, an empty cursor and any exception caught below
        // all give null, so callers must handle a null bean.
        if (data == null) {
            return null;
        }
        try {
            Uri uri = data.getData();
            if (uri == null) {
                return null;
            }
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                return null;
            }
            String contactId, displayName, hasPhone;
            String phoneNumber = "";
            // Each pass either returns the bean or ends in the catch, so only the first row of the
            // picked contact is ever read.
            while (cursor.moveToFirst()) {
                // 获取读取的数据
                displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                LogUtil.getInstance().e("connect", "获取数据 -----------> name =" + displayName);
                // 查看电话号码
                hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                LogUtil.getInstance().e("connect", "获取数据 -----------> hasPhone =" + hasPhone);
                // 获取联系人的id
                contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                LogUtil.getInstance().e("connect", "获取数据 -----------> id =" + contactId);
                // HAS_PHONE_NUMBER is read as a string and only "1" triggers the phone query;
                // otherwise phoneNumber stays the empty string set above.
                if (hasPhone.equalsIgnoreCase("1")) {
                    // 查看电话号码，电话可能会有多个号码
                    Cursor phones = context.getContentResolver().
                            query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID+ " = ?", new String[]{contactId}, null);
                    if (phones == null) {
                        return null;
                    }
                    // 若有多个号码，保留最后一个
                    while (phones.moveToNext()) {
                        phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        LogUtil.getInstance().e("connect", "获取数据 -----------> phoneNumber =" + phoneNumber);
                    }
                    phones.close();
                    cursor.close();
                } else {
                    cursor.close();
                }
                // The bean holds the display name plus either the last number found or "" when the
                // contact has no phone.
                ContactBean contactBean = new ContactBean();
                contactBean.setName(displayName);
                contactBean.setPhoneNumber(phoneNumber);
                return contactBean;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean invalid(ContactBean contactBean, Context context) {
        // A null bean or an empty number fails before any parsing.
        if (contactBean == null || TextUtils.isEmpty(contactBean.getPhoneNumber())) {
            LogUtil.getInstance().e("connect", "countryCode -----> 异常1");
            return false;
        }
        String phoneNumber = contactBean.getPhoneNumber();
        try {
            // A new PhoneNumberUtil is created on every call.
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(context);
            // The default region is "", so only numbers written in international form with a
            // leading + and country code can parse; other numbers throw and land in the catch,
            // which returns false.
            Phonenumber.PhoneNumber phoneNumberObject = phoneUtil.parse(phoneNumber, "");
            boolean isValid = phoneUtil.isValidNumber(phoneNumberObject);
            if (isValid) {
                // 提取国家代码
                int countryCode = phoneNumberObject.getCountryCode();
                LogUtil.getInstance().e("connect", "countryCode -----> " + countryCode);
                contactBean.setCc(countryCode + "");
                // Example: "+8613800000000" parses with country code 86, so cc becomes "86" and
                // the number becomes "13800000000"; replace removes every "+86" in the string, not
                // just a leading one.
                contactBean.setPhoneNumber(contactBean.getPhoneNumber().replace("+" + countryCode, ""));
            } else {
                LogUtil.getInstance().e("connect", "countryCode -----> 号码无效");
            }
            return isValid;
        } catch (Exception e) {
            LogUtil.getInstance().e("connect", "countryCode -----> " + "异常2：" + e.toString());
            return false;
        }
    }

    /**
     * Same parse-and-validate as invalid, but on a raw string and with a null context check. The
     * country code and national number are only logged, and only the validity is returned.
     */
    public static boolean invalidPhone(String phoneNumber, Context content) {
        LogUtil.getInstance().e("connect", "invalidPhone -----> phone=" + phoneNumber);
        if (content == null || TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        try {
            PhoneNumberUtil phoneUtil;
            phoneUtil = PhoneNumberUtil.createInstance(content);
            Phonenumber.PhoneNumber phoneNumberObject = phoneUtil.parse(phoneNumber, "");

            boolean isValid = phoneUtil.isValidNumber(phoneNumberObject);
            phoneUtil.isPossibleNumber(phoneNumberObject);

            LogUtil.getInstance().e("connect", "invalidPhone -----> validNumber=" + isValid);
            if (isValid) {
                // 提取国家代码
                int countryCode = phoneNumberObject.getCountryCode();
                LogUtil.getInstance().e("connect", "invalidPhone -----> countryCode=" + countryCode);
                // 提取本地号码
                long nationalNumber = phoneNumberObject.getNationalNumber();
                LogUtil.getInstance().e("connect", "invalidPhone -----> nationalNumber=" + nationalNumber);
            } else {
                LogUtil.getInstance().e("connect", "invalidPhone -----> " + "号码无效");
            }

            return isValid;
        } catch (Exception e) {
            LogUtil.getInstance().e("connect", "invalidPhone -----> " + "异常2：" + e.toString());
            return false;
        }
    }
}
