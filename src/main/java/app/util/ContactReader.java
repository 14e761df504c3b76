/*
 * Turns a contact picked through an Intent into a ContactBean holding a display name and a phone
 * number. It queries the Intent's data URI and reads the first row's name, has-phone flag and id.
 * When the flag is "1", it queries the phone table for that id. Every null input, empty cursor or
 * exception yields null rather than a bean.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ralredex.lib_base.bean.ContactBean;

public class ContactReader {
    /**
     * Returns null for a null Intent, a missing data URI, a null cursor or no first row. Any
     * exception thrown inside, for example a null has-phone value, is swallowed and also gives
     * null.
     */
    public static ContactBean readContact(Intent data, Context context){
        if(data==null) return null;
        try {
            Uri contactData = data.getData();
            if(contactData==null) return null;
            // These stay as empty strings when absent, so a contact without a phone gets an empty
            // number rather than null.
            String name = "";
            String num = "";
            Cursor cursor = context.getContentResolver().query(contactData, null, null, null, null);
            if(cursor==null) return null;
            try {
            if (cursor != null && cursor.moveToFirst()) {
                 name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                Logger.getInstance().log("connect", "获取数据 -----------> name ="+name);
                String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                Logger.getInstance().log("connect", "获取数据 -----------> hasPhone ="+hasPhone);
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Logger.getInstance().log("connect", "获取数据 -----------> id ="+id);
                if (hasPhone.equalsIgnoreCase("1")) {
                    // The contact id is bound to the ? placeholder instead of being concatenated
                    // into the selection.
                    Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);
                    if(phones==null) return null;
                    // Each row overwrites num, so a contact with several numbers keeps the last
                    // one the cursor returns.
                    while (phones.moveToNext()) {
                        num = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        Logger.getInstance().log("connect", "获取数据 -----------> phoneNumber ="+num);
                    }
                    phones.close();
                    cursor.close();
                }
                cursor.close();

                ContactBean contactBean=new ContactBean();
                contactBean.setName(name);
                contactBean.setPhoneNumber(num);
                return contactBean;
            }
            } finally {
                // Runs on every way out of the inner try, including the early returns, so the
                // contact cursor is closed on each path.
                cursor.close();
            }
        }catch (Exception e){}
        return null;
    }
}
