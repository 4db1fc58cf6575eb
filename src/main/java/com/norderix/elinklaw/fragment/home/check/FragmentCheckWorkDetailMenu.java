/*
 * Side-menu panel for the work-record detail search. Confirm replaces the main content frame with
 * a new FragmentCheckWorkDetailList on the back stack and then slides the menu away to show it.
 * The back control only slides the menu away. The host activity must be a SlidingFragmentActivity,
 * because both branches cast it to one.
 */
package com.norderix.elinklaw.fragment.home.check;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

/**
 * 工作记录详单搜索OTHER
 * 
 * 
 */
public class FragmentCheckWorkDetailMenu extends BaseFragment implements View.OnClickListener {

	private TextView doc_center_choice_search;
	private EditText doc_center_keywords;
	private TextView doc_center_createfileperson;

	public FragmentCheckWorkDetailMenu() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setShowActionBar(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view stays local: listeners are attached here and no reference is kept
		// after this method returns.
		View contentView = inflater.inflate(R.layout.fragment_checkworkfilesdetail_menu, container, false);

		TextView tvBack = (TextView) contentView.findViewById(R.id.tv_navigation_title);

		contentView.findViewById(R.id.btn_sure).setOnClickListener(this);
		contentView.findViewById(R.id.btn_clear).setOnClickListener(this);
		tvBack.setOnClickListener(this);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the host title each time this menu resumes.
		mainBaseActivity.setTitle("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_sure:// 输入完毕，确定
			// Confirm puts the work detail list in content_frame, with level 5 and the all-files
			// title as arguments.
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			Bundle b = new Bundle();
			b.putInt("level", 5);
			String title = getResources().getString(R.string.doc_center_all_files);
			b.putString("title", title);
			FragmentCheckWorkDetailList fragment = new FragmentCheckWorkDetailList();
			fragment.setArguments(b);
			transaction.replace(R.id.content_frame, fragment);
			// Added to the back stack so the back key brings back the previous content; after the
			// commit the sliding menu is hidden so the new list is visible.
			transaction.addToBackStack(null);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			// Commit the transaction
			transaction.commit();
			((SlidingFragmentActivity) getActivity()).getSlidingMenu().showContent();

			break;
		// Only closes the menu and leaves the current content fragment as it is.
		case R.id.tv_navigation_title:// 返回
			((SlidingFragmentActivity) mainBaseActivity).showContent();
			break;

		default:
			break;
		}
	}
}
