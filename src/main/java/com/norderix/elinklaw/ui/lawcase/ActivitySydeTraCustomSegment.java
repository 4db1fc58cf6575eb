/*
 * Creates a custom segment for a law case. onCreate seeds a LawcaseSegmentFragment with the
 * LawcaseInfo from the "li" extra and passes it, with a LawcaseMoreFragment, to the base class in
 * ONLY_CLICK_MODE. When a launched screen returns result code 1007, this activity restarts the
 * case list, opens ActivitySydeTraList for the returned caseId, and finishes. It also registers
 * itself with ActivityStack.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.fragment.sydetra.LawcaseMoreFragment;
import com.norderix.elinklaw.fragment.sydetra.LawcaseSegmentFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActivityStack;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

/**
 * 自定义环节创建界面
 * 
 */
public class ActivitySydeTraCustomSegment extends SearchMenuSlidingActivity implements View.OnClickListener
{
	private LawcaseSegmentFragment segmentFragment;

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
        super.onActivityResult(requestCode, resultCode, data);
		// Result code 1007 is matched by value whatever the request code. The caseId is read from
		// data, so whichever screen returns 1007 is expected to supply it.
		if (resultCode == 1007)
		{
			// 查看个案，结束该画面
			CommonUtils.startActivityClearTopWithExtras(this, ActivityLawcaseList.class, null);
			Bundle bundle = new Bundle();
			bundle.putString("caseId", data.getStringExtra("caseId"));
			CommonUtils.startActivityWithBundle(this, ActivitySydeTraList.class, bundle);
			finish();
		}
    }

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.back:
			// 返回
			onBackPressed();
			break;
		case R.id.menu:
			// 弹出筛选菜单
			getSelf().toggle();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		segmentFragment = new LawcaseSegmentFragment();
		// The cast expects the "li" extra to be a ResponseLawcase.LawcaseInfo. It must be set
		// before the fragment is handed to the base class.
		segmentFragment.setLawcaseInfo((ResponseLawcase.LawcaseInfo) getIntent().getSerializableExtra("li"));
		LawcaseMoreFragment moreFragment = new LawcaseMoreFragment();
				// 初始化ActionBar
		actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.showView(R.id.menu);
		actionBarUtils.setTitle(getResources().getString(R.string.title_law_case_process));
		// 设置侧边栏和自身fragment
		setupFragmentsByMode(segmentFragment, moreFragment, Mode.ONLY_CLICK_MODE);

		ActivityStack.addActivity(this);

	}

}
