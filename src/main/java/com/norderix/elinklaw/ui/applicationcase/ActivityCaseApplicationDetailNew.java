/*
 * An activity that listens for view clicks and for the expand and collapse callbacks of
 * CommonThemeColorTextView, with every callback body empty.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.view.View;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.view.widget.CommonThemeColorTextView;

public class ActivityCaseApplicationDetailNew extends MainBaseActivity implements View.OnClickListener,
		CommonThemeColorTextView.AnimationListener {






	@Override
	public void onCollapsed() {
	}

	@Override
	public void onExpanded() {
	}

	@Override
	public void onClick(View v) {
	}

}
