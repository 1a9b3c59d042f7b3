/*
 * Reads name and number pairs from the phone's contacts or the SIM card through a ContentResolver.
 * It keeps only rows whose number passes ValidateUtil.isPhone. getPostString then joins the
 * collected numbers into one string split by a caller-given separator.
 */
package com.rennevan.applib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.rennevan.applib.entity.PhoneContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取手机通讯录联系人的信息
 */
public class ContactsUtil {
    // 联系人名称
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    // 电话号码
    private static final int PHONES_NUMBER_INDEX = 1;

    // 要查询的列：联系人名称、电话号码
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER
    };

    // 得到手机通讯录联系人信息
    public static List<PhoneContact> getPhoneContacts(Context context, int whichContacts) {
        List<PhoneContact> list = new ArrayList<PhoneContact>();
        ContentResolver resolver = context.getContentResolver();
        // whichContacts selects the source: 1 is the phone contacts table and 2 is the SIM
        // provider. Any other value leaves uri null going into the query.
        Uri uri = null;
        // USIM contacts："content://icc/adn"
        if (whichContacts == 1) {
            // 得到联系人URI
            uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        } else if (whichContacts == 2) {
            // 得到sim联系人
            uri = Uri.parse("content://icc/adn");
        }

        // 得到Cursor
        Cursor phoneCursor = resolver.query(uri, PHONES_PROJECTION, null, null, null);
        // The resolver returns null when the provider cannot be found, and the method then returns
        // an empty list.
        if (phoneCursor != null) {
            // Columns are read by position, 0 for name and 1 for number, matching the order of
            // PHONES_PROJECTION.
            while (phoneCursor.moveToNext()) {

                // 得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                // 当手机号码为空的或者为非手机号码，跳过当前循环
                if (TextUtils.isEmpty(phoneNumber) || !ValidateUtil.isPhone(phoneNumber)) {
                    // Rows with no number, or a number ValidateUtil rejects, are dropped before a
                    // PhoneContact is built. A name without a valid number therefore never
                    // appears.
                    continue;
                }
                PhoneContact data = new PhoneContact();
                // 得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                data.setName(contactName);
                data.setPhone(phoneNumber);
                list.add(data);
            }

            phoneCursor.close();
        }

        return list;
    }

    /**
     * Appends each phone number followed by flag, then cuts the final character. Example: numbers
     * "111" and "222" with flag "," give "111,222,", trimmed to "111,222". With a two-character
     * flag such as ";;", the result still ends in one ";".
     */
    public static String getPostString(List<PhoneContact> list, String flag) {
        String rs = "";
        int len = list.size();
        // An empty list returns before the trim, which would otherwise call substring(0, -1).
        if (len == 0) {
            return rs;
        }
        for (int i = 0; i < len; i++) {
            PhoneContact data = list.get(i);
            rs += data.getPhone() + flag;
        }
        rs = rs.substring(0, rs.length() - 1);
        return rs;
    }
}
