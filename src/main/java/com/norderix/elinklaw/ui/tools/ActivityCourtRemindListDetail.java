/*
 * Hosts a case-record screen on a right-side sliding menu: onCreate fills the two frames, then
 * sets up the menu's offset, touch mode, background and two canvas transformers that scale the
 * menu and the content as the menu opens. showLawcaseInfo hands case data to the menu fragment,
 * and onClick routes the toolbar's menu, add and back buttons. onResumeFragments closes the menu
 * on every resume, so the screen always reopens on the content.
 */
package com.norderix.elinklaw.ui.tools;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.fragment.sydetra.LawcaseMoreFragment;
import com.norderix.elinklaw.fragment.sydetra.SydeTraListFragment;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraSegmentEdit;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingMenu;

/**
 * Sliding-menu screen: LawcaseMoreFragment sits in menu_frame and SydeTraListFragment in
 * content_frame, both added in onCreate.
 */
public class ActivityCourtRemindListDetail extends
		SlidingFragmentActivity implements View.OnClickListener {

	/**
	 * Set from getSlidingMenu() near the end of onCreate; onResumeFragments reads it, so onCreate
	 * must run first.
	 */
	private SlidingMenu slidingMenu;

	/**
	 * Assigned inside the fragment transaction in onCreate; showLawcaseInfo forwards to this
	 * field, so it must not be called before onCreate.
	 */
	private LawcaseMoreFragment menuFragment;
	private SydeTraListFragment contentFragment;

	@Override
	public void onResumeFragments() {
		super.onResumeFragments();
		slidingMenu.showContent();
	}

	/**
	 * Whatever is passed, including null, is forwarded unchanged to the menu fragment by the last
	 * statement.
	 */
	public void showLawcaseInfo(ResponseLawcase.LawcaseInfo mLawcaseInfo) {
		if (mLawcaseInfo != null) {
			String ca_status = mLawcaseInfo.getCa_status();
			if (!StringUtils.isEmpty(ca_status) && ca_status
					.equalsIgnoreCase("A")) {
			}
		}

		menuFragment.setLawcaseInfo(mLawcaseInfo);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.menu) {
			getSlidingMenu().toggle();
		} else if (id == R.id.add) {
			Bundle b = new Bundle();
			// The caseId comes from this activity's own launch Intent, so the edit screen gets
			// null if the launcher set none; request code 0 is used for the result.
			b.putString("caseId",
					getIntent().getStringExtra("caseId"));
			CommonUtils.startActivityForResultWithBundle(
					this,
					ActivitySydeTraSegmentEdit.class,
					0, b);
		} else if (id == R.id.back) {
			onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// If activity_main has no menu_frame, the behind view is inflated from
		// slidingmenu_widget_behind and sliding is enabled; otherwise a blank View fills the
		// behind slot and sliding is disabled.
		if (findViewById(R.id.menu_frame) == null) {
			setBehindContentView(R.layout.slidingmenu_widget_behind);

			getSlidingMenu().setSlidingEnabled(true);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else {
			// add a dummy view
			setBehindContentView(new View(this));
			getSlidingMenu().setSlidingEnabled(false);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}

		// set the menu and content fragments

		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		// Each replace also stores the new fragment in its field, so later calls reach the same
		// instances the transaction adds.
		t.replace(R.id.menu_frame,menuFragment= new LawcaseMoreFragment());
		t.replace(R.id.content_frame,contentFragment= new SydeTraListFragment());
		t.commit();

		slidingMenu = getSlidingMenu();
		// The menu opens from the right; the behind offset resource sets how much of the content
		// stays visible when it is open.
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu
				.setBehindOffsetRes(R.dimen.slidingmenu_offset);

		// This overrides the touch mode set in either branch above, so TOUCHMODE_NONE applies in
		// both cases.
		slidingMenu
				.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		slidingMenu.setBackgroundImage(R.drawable.iv_login_bg);

		slidingMenu.setFadeEnabled(false);

		// The menu scrolls at a quarter of the content's speed.
		slidingMenu.setBehindScrollScale(0.25f);
		slidingMenu.setFadeDegree(0.25f);
		slidingMenu
				.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
					@Override
					public void transformCanvas(Canvas canvas,
							float percentOpen) {
						// Scales the menu from 0.75 when closed (percentOpen 0) to 1.0 when fully
						// open (percentOpen 1), pivoting at one and a half canvas widths
						// horizontally and at mid-height; with width 400 the pivot x is 600.
						canvas.scale(
								(float) (0.75 + 0.25 * percentOpen),
								(float) (0.75 + 0.25 * percentOpen),
								canvas.getWidth()
										+ (canvas.getWidth() / 2),
								canvas.getHeight() / 2);
					}
				});
		slidingMenu
				.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {
					@Override
					public void transformCanvas(Canvas canvas,
							float percentOpen) {
						// Shrinks the content from 1.0 when closed to 0.75 when fully open,
						// pivoting on its right edge at mid-height, so it shrinks toward the side
						// the menu opens from.
						canvas.scale(
								(float) (1 - 0.25 * percentOpen),
								(float) (1 - 0.25 * percentOpen),
								canvas.getWidth(),
								canvas.getHeight() / 2);
					}
				});
	}

}
