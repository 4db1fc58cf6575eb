/*
 * Handles the case-application list screen's clicks: back returns to the previous screen, and menu
 * opens the creation screen for a result with request code 1000, while other view ids are ignored.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.view.View;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.ui.applicationcase.ActivityCaseApplicationCreate;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

/**
 * 
 * 立案申请-list Activity
 * 
 */
public class ActivityCaseApplicationList extends MainBaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// 返回上个界面
			this.onBackPressed();
			break;
		case R.id.menu: // 新建
			CommonUtils.startActivityForResultWithBundle(ActivityCaseApplicationList.this,
					ActivityCaseApplicationCreate.class, 1000, null);

			break;
		}
	}
}
