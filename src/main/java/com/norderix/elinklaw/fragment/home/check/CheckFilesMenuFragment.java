/*
 * onCreateView inflates the menu layout and sends clicks on the confirm button, the clear button
 * and the navigation title to onClick. Confirm swaps the main content for a new
 * CheckDetailListFragment and slides the menu out of the way, while the title toggles the menu.
 * Both branches cast the host activity to SlidingFragmentActivity, so the fragment must be hosted
 * by one.
 */
package com.norderix.elinklaw.fragment.home.check;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

/**
 * Side-menu fragment whose confirm button puts the check detail list into content_frame.
 */
public class CheckFilesMenuFragment extends BaseFragment implements
		View.OnClickListener {

	private EditText inputEdit;
	private TextView titleView;
	private TextView actionView;

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_checkworkfilesdetail_menu,
				container, false);
		View navigationTitle = (TextView) view.findViewById(R.id.tv_navigation_title);
		view.findViewById(R.id.btn_sure).setOnClickListener(this);
		view.findViewById(R.id.btn_clear).setOnClickListener(this);
		navigationTitle.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_sure:
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			Bundle bundle = new Bundle();
			// Arguments set on the new list fragment: level 5, and the localized all-files string
			// under the key title.
			bundle.putInt("level", 5);
			bundle.putString("title",
					getResources().getString(R.string.doc_center_all_files));
			Fragment fragment = new CheckDetailListFragment();
			fragment.setArguments(bundle);
			transaction.replace(R.id.content_frame, fragment);
			// The back-stack entry lets Back undo the replace and return to the previous content.
			transaction.addToBackStack(null);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.commit();
			((SlidingFragmentActivity) getActivity()).getSlidingMenu().showContent();
			break;

		case R.id.tv_navigation_title:
			((SlidingFragmentActivity) activity)
					.toggle();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the host's title on every resume, so a title left by an earlier screen does not
		// remain.
		activity.setTitle("");
	}

}
