/*
 * Hosts SydeTraSegmentCreateFragment as content, with LawcaseMoreFragment in a sliding menu that
 * opens from the right. onCreate picks a real or an empty behind view depending on whether
 * menu_frame is in the layout. It commits both fragments in one transaction, then sets zoom
 * transforms. onRefreshData slides the menu closed after the side panel loads. No click listener
 * is set up here; the title is set with setTitleText.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.sydetra.LawcaseMoreFragment;
import com.norderix.elinklaw.fragment.sydetra.SydeTraSegmentCreateFragment;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingMenu;

public class ActivitySydeTraSegmentCreate extends SlidingFragmentActivity
{
	/**
	 * onRefreshData dereferences this, so it must run only after onCreate assigns it.
	 */
	private SlidingMenu slidingMenu;
	/**
	 * Captured by the assignment inside the replace call below.
	 */
	private SydeTraSegmentCreateFragment contentFragment;

	/**
	 * 侧边栏载入后执行的操作
	 */
	@Override
	public void onRefreshData()
	{
		super.onRefreshData();
		// After the base refresh, showContent slides the menu away so the content is visible.
		slidingMenu.showContent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// check if the content frame contains the menu frame
		if (findViewById(R.id.menu_frame) == null)
		{
			// No menu_frame is in the content, so the menu layout goes behind and sliding is
			// enabled.
			setBehindContentView(R.layout.slidingmenu_widget_behind);
			// customize the SlidingMenu
			getSlidingMenu().setSlidingEnabled(true);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}
		else
		{
			// add a dummy view
			View v = new View(this);
			// menu_frame is already in the content, so an empty view fills the behind slot and
			// sliding is disabled.
			setBehindContentView(v);
			getSlidingMenu().setSlidingEnabled(false);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}

		// set the Above View Fragment
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction t = fm.beginTransaction();
		t.replace(R.id.menu_frame, new LawcaseMoreFragment());
		// The assignment both stores the new fragment in contentFragment and adds it to the
		// transaction.
		t.replace(R.id.content_frame, contentFragment = new SydeTraSegmentCreateFragment());
		t.commit();

		// configure the SlidingMenu
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// This runs regardless of the branch above, so it sets the final touch mode.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setBackgroundImage(R.drawable.iv_login_bg);
		slidingMenu.setFadeEnabled(false);

		slidingMenu.setBehindScrollScale(0.25f);

		slidingMenu.setFadeDegree(0.25f);
		slidingMenu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transform(Canvas canvas, float percentOpen)
			{
				// The menu scales from 0.75 when closed to 1.0 when open. At percentOpen 0.6,
				// scale = 0.15 + 0.75 = 0.9. The pivot is at 1.5 × width.
				final float scale = (float) (percentOpen * 0.25 + 0.75);
				canvas.scale(scale, scale, canvas.getWidth() + canvas.getWidth() / 2, canvas.getHeight() / 2);
			}
		});

		slidingMenu.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transform(Canvas canvas, float percentOpen)
			{
				// The content shrinks toward its right edge. At percentOpen 1.0, scale = 0.75.
				final float scale = (float) (1 - percentOpen * 0.25);
				canvas.scale(scale, scale, canvas.getWidth(), canvas.getHeight() / 2);
			}
		});

		setTitleText(getString(R.string.title_law_regulation_search_result));

	}

}
