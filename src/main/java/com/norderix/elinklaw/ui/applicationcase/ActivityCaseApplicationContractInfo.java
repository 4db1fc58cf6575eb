/*
 * An activity that handles view clicks with a handler that takes no action.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.view.View;

import com.norderix.elinklaw.MainBaseActivity;

public class ActivityCaseApplicationContractInfo extends MainBaseActivity
		implements View.OnClickListener {





	@Override
	public void onClick(View v) {
	}

}
