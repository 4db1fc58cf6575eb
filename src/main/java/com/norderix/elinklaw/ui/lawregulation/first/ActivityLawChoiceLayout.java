/*
 * Opens the first-level law choice screen. onCreate copies the "url", "lib" and "firstLib" intent
 * extras onto a new FragmentLawChoice and installs it with replaceNavFragment from the base
 * activity.
 */
package com.norderix.elinklaw.ui.lawregulation.first;

import android.os.Bundle;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.lawregulation.first.FragmentLawChoice;

/**
 * 第一层级分类——法律选择
 * 
 *
 */
public class ActivityLawChoiceLayout extends MainBaseActivity {

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The main layout is set before the fragment is installed into it.
		setContentView(R.layout.activity_main);
		String attachUrl = getIntent().getStringExtra("url");

		String lib = getIntent().getStringExtra("lib");
		String firstLib = getIntent().getStringExtra("firstLib");

		// All three extras are handed to the fragment before replaceNavFragment. Any absent
		// extra reaches it as null.
		FragmentLawChoice mContentFragment = new FragmentLawChoice();
		mContentFragment.setLibraryId(lib);
		mContentFragment.setAttachUrl(attachUrl);
		mContentFragment.setFirstLibId(firstLib);
		// The fragment goes into the navigation slot via replaceNavFragment, unlike the detail
		// screen, which uses replaceContentFragment.
		replaceNavFragment(mContentFragment);

	}

}
