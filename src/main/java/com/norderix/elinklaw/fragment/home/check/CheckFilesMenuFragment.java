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
 * Side-menu fragment whose confirm button puts a new instance of itself into content_frame.
 */
public class CheckFilesMenuFragment extends BaseFragment implements
		View.OnClickListener {

	private EditText inputEdit;
	private TextView titleView;
	private TextView actionView;

	@Override
	public void S0(final Bundle savedInstanceState) {
		super.S0(savedInstanceState);
	}

	@Override
	public void U0(final Activity activity) {
		super.U0(activity);

	}

	@Override
	public void Y0(final Bundle savedInstanceState) {
		super.Y0(savedInstanceState);
		d3(false);

	}

	@Override
	public View c1(final LayoutInflater inflater, final ViewGroup container,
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
		// Both branches cast the host to SlidingFragmentActivity, so any other host throws
		// ClassCastException.
		switch (view.getId()) {
		case R.id.btn_sure:
			FragmentTransaction transaction = C().F0().u();
			// The new fragment receives level 5 and the all-files title through this bundle.
			Bundle bundle = new Bundle();
			bundle.putInt("level", 5);
			bundle.putString("title",
					i0().getString(R.string.doc_center_all_files));
			Fragment fragment = new CheckFilesMenuFragment();
			fragment.q2(bundle);
			transaction.y(R.id.content_frame, fragment);
			transaction.k(null);
			transaction.N(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.m();
			((SlidingFragmentActivity) C()).getSlidingMenu().showContent();
			break;

		case R.id.tv_navigation_title:
			((SlidingFragmentActivity) activity)
					.toggle();
			break;
		}
	}

	@Override
	public void t1() {
		super.t1();
		activity.setTitle("");
	}

}
