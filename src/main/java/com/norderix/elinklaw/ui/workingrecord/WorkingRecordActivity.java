/*
 * Hosts the working record screen as a sliding-menu activity with a WorkingRecordFilterFragment in
 * the menu and a WorkingRecordListFragment in the main content. onCreate reads the directPage,
 * is_convert and represent_date extras, chooses between an inline menu and a slide-out one, then
 * places both fragments. Back handling depends on those extras: with a directPage it just
 * finishes; otherwise it either returns to ScheduleManagementActivity with the saved date or asks
 * the list fragment to close its screen.
 */
package com.norderix.elinklaw.ui.workingrecord;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.home.workingrecord.WorkingRecordListFragment;
import com.norderix.elinklaw.fragment.home.workingrecord.WorkingRecordFilterFragment;
import com.norderix.elinklaw.ui.schedule.ScheduleManagementActivity;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingMenu;
import com.umeng.socialize.utils.Log;

public class WorkingRecordActivity extends SlidingFragmentActivity implements View.OnClickListener {

	/**
	 * Non-empty when the screen was opened with a "directPage" extra; both back paths then simply
	 * finish.
	 */
	private String directPage;

	/**
	 * 保存本次计划日期
	 */
	private String representDate = "";

	/**
	 * Read from the "is_convert" extra; only the system back key honours it, and the action bar
	 * back button ignores it.
	 */
	private boolean isConvert = false;

	@Override
	public void onBackPressed() {
		if (StringUtils.isEmpty(directPage)) {
			// 如果事件是从计划跳转过来的，则用带被保存日期的Bundle跳转到计划页
			if (isConvert) {
				Bundle bundle = new Bundle();
				bundle.putString("represent_date", representDate);
				// The clear-top start returns to the schedule screen with represent_date, which is
				// null when that extra was absent.
				CommonUtils.startActivityClearTopWithBundle(this, ScheduleManagementActivity.class, bundle);
				return;
			}

			WorkingRecordListFragment listFragment = (WorkingRecordListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.content_frame);
			listFragment.closeScreen();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu: {
			getSlidingMenu().toggle();
			break;
		}
		case R.id.back: {
			if (StringUtils.isEmpty(directPage)) {
				WorkingRecordListFragment listFragment = (WorkingRecordListFragment) getSupportFragmentManager()
						.findFragmentById(R.id.content_frame);
				listFragment.closeScreen();
			} else {
				finish();
			}
			break;
		}

		case R.id.add: {
			CommonUtils.startActivity(this, WorkingRecordEditingActivity.class);
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.e("1", "1");
		setContentView(R.layout.activity_main);

		directPage = getIntent().getStringExtra("directPage");

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getBoolean yields false for a missing key, while getString yields null and replaces
			// the empty default.
			isConvert = bundle.getBoolean("is_convert");
			representDate = bundle.getString("represent_date");
		}

		// When activity_main already holds menu_frame, the filter stays on screen, so sliding is
		// turned off over an empty behind view; otherwise slidingmenu_widget_behind becomes the
		// behind layout and can be swiped open from anywhere.
		if (findViewById(R.id.menu_frame) == null) {
			setBehindLayout(R.layout.slidingmenu_widget_behind);
			getSlidingMenu().setSlidingEnabled(true);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else {
			setBehindContentView(new View(this));
			getSlidingMenu().setSlidingEnabled(false);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}

		// Both fragments go in a single transaction after the layout choice, so menu_frame must
		// exist in whichever layout was picked.
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.menu_frame, new WorkingRecordFilterFragment());
		t.replace(R.id.content_frame, new WorkingRecordListFragment());
		t.commit();

	}

}
