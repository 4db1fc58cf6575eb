/*
 * Serves two jobs chosen by the int extra "type". For 0 or 1 it lists the contacts of the
 * serialized ContactsResponse in "record", and a tap opens ActivityContactDetail with the same
 * type and that contact. For 2 it shows the firm members from the local database as a
 * multiple-choice list, pre-checks the ids in "id", and on the confirm button returns the checked
 * ids comma-separated under "id". The type read in onCreate also drives how contactCallback fills
 * each row.
 */
package com.norderix.elinklaw.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.CompanyContactsResponse;
import com.norderix.elinklaw.bean.ContactsResponse;
import com.norderix.elinklaw.bean.ContactsResponse.Contact;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.service.DatabaseManager;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import widget.ViewListAdapter;

/**
 * 联系人列表: the contacts of one client ("type" 0) or one department ("type" 1) given as "record";
 * a tap opens the contact's detail. With "type" 2 it picks firm members from the local address
 * book: "id" holds the ids chosen before, and the chosen ids go back comma-separated under "id".
 */
public class ActivityContactDetailList extends MainBaseActivity implements View.OnClickListener {

	/**
	 * The list has no header rows, so adapter positions map directly onto contacts or members
	 * indexes.
	 */
	private ListView listView;
	/**
	 * Set once in onCreate and read by contactCallback, the item click and onClick.
	 */
	private int type;
	/**
	 * Filled only for types 0 and 1.
	 */
	private final List<Contact> contacts = new ArrayList<Contact>();
	/**
	 * Filled only for type 2, in the same order as the names shown, so index i is row i.
	 */
	private final List<CompanyContactsResponse> members = new ArrayList<CompanyContactsResponse>();

	/**
	 * Type 1 (department) shows the user name and a "mobile phone：number" line. Every other type
	 * (client) shows the client contact's name, phone and duty. The alpha index letter is always
	 * hidden.
	 */
	AdapterCallback<Contact> contactCallback = new AdapterCallback<Contact>() {
		@Override
		public View createView(List<Contact> datas, int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ActivityContactDetailList.this).inflate(R.layout.activity_my_customer_item, null);
			}
			Contact contact = datas.get(position);
			((TextView) convertView.findViewById(R.id.alpha)).setVisibility(View.GONE);
			if (type == 1) {
				((TextView) convertView.findViewById(R.id.customer_name)).setText(contact.getUser_name());
				((TextView) convertView.findViewById(R.id.customer_num)).setText(getString(R.string.contacts_info_mobile_phone_title) + "：" + contact.getUser_phone());
			} else {
				((TextView) convertView.findViewById(R.id.customer_name)).setText(contact.getClr_name());
				((TextView) convertView.findViewById(R.id.customer_num)).setText(contact.getClr_phone());
				((TextView) convertView.findViewById(R.id.customer_num_text)).setText(contact.getClr_duty());
			}
			return convertView;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_detail_list);
		listView = (ListView) findViewById(R.id.listview);
		Bundle extras = getIntent().getExtras();
		// Without extras the type is 0, so a bare launch shows an empty client contact list.
		type = extras == null ? 0 : extras.getInt("type");
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this, ActionBarMode.NORMAL_MODE, ActionBarTitleAnimMode.NONE_ANIM);
		if (type == 2) {
			actionBarUtils.setTitle(getResources().getString(R.string.address_company));
			actionBarUtils.showView(R.id.sure);
			// extras is non-null here because type 2 could only have come from it.
			setupMemberPicker(extras.getString("id"));
		} else {
			String title = extras == null ? null : extras.getString("title");
			// A missing or empty "title" falls back to the generic address-book title.
			actionBarUtils.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.address_title) : title);
			setupContactList(extras == null ? null : (ContactsResponse) extras.getSerializable("record"));
		}
	}

	private void setupContactList(ContactsResponse record) {
		// A null record or a null contact list leaves the list empty rather than failing.
		if (record != null && record.getContact_list() != null) {
			contacts.addAll(record.getContact_list());
		}
		listView.setAdapter(new ViewListAdapter<Contact>(contacts, contactCallback));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", type);
				// The type is passed along so the detail screen reads the same kind of fields this
				// list showed.
				bundle.putSerializable("record", contacts.get(position));
				CommonUtils.startActivityWithBundle(ActivityContactDetailList.this, ActivityContactDetail.class, bundle);
			}
		});
	}

	private void setupMemberPicker(String selectedIds) {
		DatabaseManager databaseManager = new DatabaseManager(this);
		// Members come from the local database for the logged-in user's key, with surrounding
		// spaces trimmed.
		members.addAll(databaseManager.getCompanyContacts(LoginCacheHelper.getLoginUser(this).getUserKey().trim(), 1));
		List<String> names = new ArrayList<String>();
		for (CompanyContactsResponse member : members) {
			names.add(member.getUser_name());
		}
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		// The ids are split on commas only, so "u1,u3" checks members u1 and u3, while " u3" with
		// a space would match nothing. An empty or missing value checks nobody.
		List<String> chosen = TextUtils.isEmpty(selectedIds) ? new ArrayList<String>() : Arrays.asList(selectedIds.split(","));
		for (int i = 0; i < members.size(); i++) {
			listView.setItemChecked(i, chosen.contains(members.get(i).getUser_id()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.sure: {
			// With rows 0 and 2 checked and user ids u1 and u3, this builds "u1,u3". A comma is
			// added only once something precedes it.
			StringBuilder ids = new StringBuilder();
			for (int i = 0; i < members.size(); i++) {
				if (listView.isItemChecked(i)) {
					ids.append(ids.length() > 0 ? "," : "").append(members.get(i).getUser_id());
				}
			}
			Intent data = new Intent();
			// An empty string is still returned with RESULT_OK when nothing is checked, which
			// tells the caller the selection was cleared.
			data.putExtra("id", ids.toString());
			setResult(RESULT_OK, data);
			finish();
			break;
		}
		default:
			break;
		}
	}
}
