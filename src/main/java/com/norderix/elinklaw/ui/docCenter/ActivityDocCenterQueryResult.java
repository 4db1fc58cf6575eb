/*
 * Shows the document-center query result screen: a content fragment with a filter menu that slides
 * in from the right. onCreate inflates activity_main and checks whether menu_frame is already in
 * that layout, which decides whether the menu lives behind the content. It then commits
 * DocCenterMenuFragment and DocCenterFragment2 in one transaction and styles the slide with zoom
 * transforms. The action bar's back and menu buttons call onClick, which either goes back or
 * toggles the sliding menu.
 */
package com.norderix.elinklaw.ui.docCenter;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.home.docCenter.DocCenterFragment2;
import com.norderix.elinklaw.fragment.home.docCenter.DocCenterMenuFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingMenu;

/**
 * 文档中心
 */
public class ActivityDocCenterQueryResult extends SlidingFragmentActivity implements View.OnClickListener
{

	/**
	 * The activity's sliding menu, cached in onCreate after the fragments are committed.
	 */
	private SlidingMenu slidingMenu;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back:
				// 返回
				onBackPressed();
				break;
			case R.id.menu:
				// 弹出筛选菜单
				getSlidingMenu().toggle();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// check if the content frame contains the menu frame
		if (findViewById(R.id.menu_frame) == null)
		{
			// There is no menu_frame in the content layout, so the menu is inflated as the behind
			// view and dragging is enabled.
			setBehindContentView(R.layout.slidingmenu_widget_behind);
			// customize the SlidingMenu
			getSlidingMenu().setSlidingEnabled(true);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}
		else
		{
			// add a dummy view
			View v = new View(this);
			// menu_frame already sits in the content, so an empty view fills the behind slot and
			// sliding is turned off.
			setBehindContentView(v);
			getSlidingMenu().setSlidingEnabled(false);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}

		// set the Above View Fragment
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction t = fm.beginTransaction();
		// Both replacements go in one transaction, so menu and content attach together on commit.
		// They rely on menu_frame existing in either the content or the behind layout, which is
		// why the behind view is set first.
		t.replace(R.id.menu_frame, new DocCenterMenuFragment());
		t.replace(R.id.content_frame, new DocCenterFragment2());
		t.commit();

		// configure the SlidingMenu
		slidingMenu = getSlidingMenu();
		// RIGHT mode makes the menu open from the right edge, matching the pivots used by the
		// transformers below.
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// This runs whichever branch was taken above, so it decides the final touch mode.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setBackgroundImage(R.drawable.iv_login_bg);
		slidingMenu.setFadeEnabled(false);

		slidingMenu.setBehindScrollScale(0.25f);
		slidingMenu.setFadeDegree(0.25f);
		slidingMenu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transform(Canvas canvas, float percentOpen)
			{
				// The menu grows from 0.75 when closed to 1.0 when fully open. At percentOpen 0.5,
				// scale = 0.5 * 0.25 + 0.75 = 0.875. The pivot x is 1.5 × width, past the right
				// edge.
				final float scale = (float) (percentOpen * 0.25 + 0.75);
				canvas.scale(scale, scale, canvas.getWidth() + canvas.getWidth() / 2, canvas.getHeight() / 2);
			}
		});

		slidingMenu.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transform(Canvas canvas, float percentOpen)
			{
				// The content shrinks from 1.0 to 0.75 as the menu opens, pivoting on its right
				// edge at mid-height. At percentOpen 0.4, scale = 1 - 0.1 = 0.9.
				final float scale = (float) (1 - percentOpen * 0.25);
				canvas.scale(scale, scale, canvas.getWidth(), canvas.getHeight() / 2);
			}
		});

		// 初始化ActionBar
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		// Passing this as the listener sends back and menu clicks to onClick. showView then
		// reveals the menu button, which is otherwise not shown.
		actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.doc_center_query_result));
		actionBarUtils.showView(R.id.menu);
	}

}
