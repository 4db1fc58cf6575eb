/*
 * Regroups flat contact lists into one ContactsResponse per department or per client, and picks
 * avatar colours by position. Both builders first collect the distinct group ids in first-seen
 * order, then scan the whole input once per id, copying each matching record into a new Contact. A
 * response is added to the result on its first match, taking its group id and name from that
 * record, and later matches extend the same contact list.
 */
package com.norderix.elinklaw.util;

import android.graphics.Color;

import com.norderix.elinklaw.bean.CompanyContactsResponse;
import com.norderix.elinklaw.bean.ContactsResponse;
import com.norderix.elinklaw.bean.ContactsResponse.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

	/**
	 * 构建共类联系人
	 */
	public static List<ContactsResponse> buildDeptContacts(
			List<CompanyContactsResponse> contactList) {
		List<ContactsResponse> list = new ArrayList<ContactsResponse>();
		int dataSize = contactList.size();// 返回值的个数
		// 存放部门ID，用于获得不重复的部门
		String[] deptIDArray = new String[dataSize];
		for (int i = 0; i < contactList.size(); i++) {
			String deptID = contactList.get(i).getUser_dept_id();
			deptIDArray[i] = deptID;
		}
		// 存放不重复的部门ID
		List<String> deptIDList = new ArrayList<String>();
		// List.contains keeps first-seen order, so ids A, B, A give [A, B].
		for (int i = 0; i < dataSize; i++) {
			if (!deptIDList.contains(deptIDArray[i])) {
				deptIDList.add(deptIDArray[i]);
			}
		}

		// One pass over all contacts per distinct id; with ids A, B, A the first response holds
		// contacts 0 and 2 and takes its department name from contact 0, and the second holds
		// contact 1.
		for (int i = 0; i < deptIDList.size(); i++) {
			ContactsResponse contactsResponse = new ContactsResponse();
			List<Contact> contacts = new ArrayList<ContactsResponse.Contact>();
			int count = 0;
			for (int j = 0; j < contactList.size(); j++) {
				// A Contact is created on every iteration but is only filled and kept when the ids
				// match.
				Contact contact = new ContactsResponse.Contact();
				if (deptIDList.get(i).equals(
						contactList.get(j).getUser_dept_id())) {
					count++;
					contact.setUser_dept_name(contactList.get(j)
							.getUser_dept_name());
					contact.setUser_area_id(contactList.get(j).getUser_area_id());
					contact.setRecord_status(contactList.get(j)
							.getRecord_status());
					contact.setUser_area_name(contactList.get(j)
							.getUser_area_name());
					contact.setUser_category(contactList.get(j)
							.getUser_category());
					contact.setUser_email(contactList.get(j).getUser_email());
					contact.setUser_id(contactList.get(j).getUser_id());
					contact.setUser_name(contactList.get(j).getUser_name());
					contact.setUser_phone(contactList.get(j).getUser_phone());
					contact.setUser_telephone(contactList.get(j)
							.getUser_telephone());
					contact.setUser_photo(contactList.get(j).getUser_photo());
					contacts.add(contact);
					// Re-setting the same list object on each match changes nothing; the response
					// already in the result sees every later contact because it holds this list.
					contactsResponse.setContact_list(contacts);
					// count is 1 only on the first match, so each response is added to the result
					// exactly once.
					if (count <= 1) {
						contactsResponse.setUser_dept_id(contactList.get(j)
								.getUser_dept_id());
						contactsResponse.setUser_dept_name(contactList.get(j)
								.getUser_dept_name());
						list.add(contactsResponse);
					}
				}
			}
		}
		return list;
	}

	/**
	 * 构建客户联系人
	 */
	public static List<ContactsResponse> buildClientContacts(
			List<Contact> contactList) {
		List<ContactsResponse> list = new ArrayList<ContactsResponse>();
		int dataSize = contactList.size();// 返回值的个数
		// 存放客户ID，用于获得不重复的客户
		String[] clientIDArray = new String[dataSize];
		for (int i = 0; i < contactList.size(); i++) {
			String deptID = contactList.get(i).getClr_client_id();
			clientIDArray[i] = deptID;
		}
		// 存放不重复的客户ID
		List<String> clientIDList = new ArrayList<String>();
		for (int i = 0; i < dataSize; i++) {
			if (!clientIDList.contains(clientIDArray[i])) {
				clientIDList.add(clientIDArray[i]);
			}
		}

		// Same grouping as buildDeptContacts, keyed by client id, copying the client-contact
		// fields and taking the client id and name from the first match.
		for (int i = 0; i < clientIDList.size(); i++) {
			ContactsResponse contactsResponse = new ContactsResponse();
			List<Contact> contacts = new ArrayList<ContactsResponse.Contact>();
			int count = 0;
			for (int j = 0; j < contactList.size(); j++) {
				Contact contact = new ContactsResponse.Contact();
				if (clientIDList.get(i).equals(
						contactList.get(j).getClr_client_id())) {
					count++;
					contact.setClr_line(contactList.get(j).getClr_line());
					contact.setClr_name(contactList.get(j).getClr_name());
					contact.setClr_telephone(contactList.get(j)
							.getClr_telephone());
					contact.setClr_phone(contactList.get(j).getClr_phone());
					contact.setClr_fax(contactList.get(j).getClr_fax());
					contact.setClr_email(contactList.get(j).getClr_email());
					contact.setClr_en_name(contactList.get(j).getClr_en_name());
					contact.setClr_memo(contactList.get(j).getClr_memo());
					contact.setClrPostCode(contactList.get(j)
							.getClrPostCode());
					contact.setClrAddress(contactList.get(j).getClrAddress());
					contact.setClrHomePage(contactList.get(j).getClrHomePage());
					contacts.add(contact);
					contactsResponse.setContact_list(contacts);
					if (count <= 1) {
						contactsResponse.setClr_client_id(contactList.get(j)
								.getClr_client_id());
						contactsResponse.setClr_client_name(contactList.get(j)
								.getClr_client_name());
						list.add(contactsResponse);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Cycles through seven fixed colours; position 9 gives 9 % 7 = 2 and the third colour. A
	 * negative position keeps a negative remainder in Java (-1 % 7 is -1), falls to default and
	 * returns 0, a fully transparent colour.
	 */
	public static int getAvatarColor(int position) {
		position = position % 7;
		switch (position) {
		case 0:
			return Color.parseColor("#E28DF2");
		case 1:
			return Color.parseColor("#FC6F00");
		case 2:
			return Color.parseColor("#FFB337");
		case 3:
			return Color.parseColor("#2DC2FA");
		case 4:
			return Color.parseColor("#27D59A");
		case 5:
			return Color.parseColor("#B03BFE");
		case 6:
			return Color.parseColor("#FF2906");
		default:
			return 0;
		}
	}
}
