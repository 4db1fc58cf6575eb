/*
 * Address-book entry screen: each of its two rows opens ActivityContactListNew, with the string
 * "1" under "contact" for the firm's book and "0" for the clients' book.
 */
package com.norderix.elinklaw.ui.contact;

import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

/**
 * 通讯录: opens the firm's or the clients' address book (ActivityContactListNew, "contact" 1 or 0).
 */
public class ActivityContactHome extends MainBaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_home);
		// Both rows send their clicks to this activity's onClick; the back button's click comes
		// through the action bar set up with this as the listener.
		findViewById(R.id.company_name).setOnClickListener(this);
		findViewById(R.id.client_name).setOnClickListener(this);
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this, ActionBarMode.NORMAL_MODE, ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.address_title));
	}

	@Override
	public void onClick(View v) {
		// The bundle is created for every click but only the two list cases fill and send it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.company_name:
			bundle.putString("contact", "1");
			CommonUtils.startActivityWithBundle(this, ActivityContactListNew.class, bundle);
			break;
		case R.id.client_name:
			bundle.putString("contact", "0");
			CommonUtils.startActivityWithBundle(this, ActivityContactListNew.class, bundle);
			break;
		default:
			break;
		}
	}
}
