/*
 * Shows a model category preview. It places a SydeTraModelPreviewFragment in activity_main's
 * content frame and adds a normal-mode action bar whose back button is the only click handled. The
 * activity registers itself with ActivityStack.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.sydetra.SydeTraModelPreviewFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActivityStack;

public class ActivitySydeTraModelPreview extends MainBaseActivity implements View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			// 返回
			onBackPressed();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before replaceContentFragment so the content frame exists.
		setContentView(R.layout.activity_main);
		// 初始化内容框架
		replaceContentFragment(new SydeTraModelPreviewFragment());
		// 初始化ActionBar
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		// this serves both as the activity and as the listener, so back clicks reach onClick.
		actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.title_model_category_preview));
		ActivityStack.addActivity(this);

	}

}
