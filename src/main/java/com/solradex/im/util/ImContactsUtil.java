/*
 * Turns a contact picked through an Intent into a WkContacts. It reads the display name and ID
 * from the first row of the returned contact URI, then queries phone rows for that ID and collects
 * every non-empty number. It returns null for missing input or when the result fails isValid, and
 * rethrows any failure during the queries as a checked Exception.
 */
package com.solradex.im.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.solradex.im.model.WkContacts;

public class ImContactsUtil {

    public static WkContacts readContacts(Context context, Intent data) throws Exception {
        // Null input returns null before any query runs, so callers must handle null as well as
        // the exception.
        if (data == null || data.getData() == null || context == null) {
            return null;
        }
        WkContacts wukongContacts = new WkContacts();
        try {

            /**
             * 在AndroidManifest.xml中需要有读取通讯录的权限，加入以下代码
             * <uses-permission android:name="android.permission.READ_CONTACTS"/>
             */
            ContentResolver contentResolver = context.getContentResolver();
            Uri contactData = data.getData();
            Cursor cursor = context.getContentResolver().query(contactData, null, null, null, null);
            if (cursor != null) {
                // Only the first row of the picked contact is read; the name and ID both come from
                // it.
                cursor.moveToFirst();
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // The phone query filters on CONTACT_ID equal to the ID read above, and each
                // matching row is one number. A contact with a mobile and a home number therefore
                // adds two phones, in cursor order.
                Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);

                if (phone != null) {
                    while (phone.moveToNext()) {
                        String phoneStr = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (!TextUtils.isEmpty(phoneStr)) {
                            wukongContacts.addPhone(phoneStr);
                        }
                    }
                    phone.close();
                }
                wukongContacts.setName(name);
                cursor.close();
            }
        } catch (Exception e) {
           // Any exception in the block, such as a denied contacts permission or a missing column,
           // is wrapped with the original kept as its cause.
           throw new Exception("没有联系人权限",e);
        }
        // Name and phones are gathered first, and the validity rule in WkContacts decides whether
        // anything is returned at all.
        if (!wukongContacts.isValid()) {
            return null;
        }
        return wukongContacts;
    }

}
