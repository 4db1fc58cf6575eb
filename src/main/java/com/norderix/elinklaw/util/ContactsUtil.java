/*
 * Reads the device address book through ContactsContract and prints each contact's data rows to
 * standard output, labelled by kind. Two nested cursor loops do this, one over contact ids and one
 * over each contact's data rows.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.norderix.elinklaw.bean.ContactsResponse.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact reading utility
 */
public class ContactsUtil {
    public List<Contact> readContacts(Context ctx) {
        List<Contact> list = new ArrayList();
        // Projects only _id; the query needs the contacts read permission.
        Cursor contactsCursor = ctx.getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                new String[]{"_id"}, null, null, null);
        while (contactsCursor.moveToNext()) {
            String contact_id = contactsCursor.getString(contactsCursor.getColumnIndex("_id"));
            // Runs one extra query per contact, selecting that contact's rows from the data table
            // by its id.
            Cursor dataCursor = ctx.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    new String[]{"contact_id", "mimetype", "data1"},
                    "contact_id=" + contact_id, null, null);
            while (dataCursor.moveToNext()) {
                // data1 holds the row's mimetype here. Labels are chosen by substring match in the
                // order below and the first match wins, so rows of other kinds print nothing.
                String data1 = dataCursor.getString(dataCursor.getColumnIndex("mimetype"));
                String data = dataCursor.getString(dataCursor.getColumnIndex("data1"));
                if (data1.contains("/name")) {
                    System.out.println("姓名=" + data);
                } else if (data1.contains("/im")) {
                    System.out.println("聊天(QQ)账号=" + data);
                } else if (data1.contains("/email")) {
                    System.out.println("邮箱=" + data);
                } else if (data1.contains("/phone")) {
                    System.out.println("电话=" + data);
                } else if (data1.contains("/postal")) {
                    System.out.println("邮编=" + data);
                } else if (data1.contains("/photo")) {
                    System.out.println("照片=" + data);
                } else if (data1.contains("/group")) {
                    System.out.println("组=" + data);
                }
            }
            System.out.println("*********");
            // Closed per contact, so only one data cursor is open at a time.
            dataCursor.close();
        }
        contactsCursor.close();
        return list;
    }
}
