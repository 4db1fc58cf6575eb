/*
 * Collects a keyword on a themed screen and, when the check button is pressed, hands it under the
 * "keyword" extra to InterestConflictSearchActivity, which reads the same key in its onCreate.
 * onCreate must inflate the layout before initViews looks up the input and button. An empty
 * keyword stops with a toast instead of opening the search.
 */
package com.norderix.elinklaw.ui.tools;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.ui.new_personal_center.ThemeStyler;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

public class InterestConflictCheckActivity extends MainBaseActivity implements View.OnClickListener {
	private Button		checkButton;
	private EditText	keywordInput;

	private void startSearch() {
		// keywordInput is null before initViews and after onDestroy, so a search is skipped then.
		if (keywordInput == null) {
			return;
		}

		String keyword = keywordInput.getText().toString();

		if (StringUtils.isEmpty(keyword)) {
			Toast.makeText(InterestConflictCheckActivity.this, getResources().getString(R.string.toast_plz_key_int_key_words), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		Bundle bundle = new Bundle();
		// This key must match the one InterestConflictSearchActivity.onCreate reads, or the search
		// screen opens with no keyword.
		bundle.putString("keyword", keyword);
		CommonUtils.startActivityWithBundle(InterestConflictCheckActivity.this, InterestConflictSearchActivity.class, bundle);
	}

	private void initViews() {
		keywordInput = (EditText) this.findViewById(R.id.et_input_keyword);
		checkButton = (Button) this.findViewById(R.id.btn_interest_check);
		new ThemeStyler(this, checkButton).applyBackground();
		checkButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				this.onBackPressed();
				break;

			case R.id.btn_interest_check:
				startSearch();
				break;

			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.interest_conflict_check);
		initViews();
		ActionBarUtils_New actionbar_filter = new ActionBarUtils_New();
		// This activity is passed in as a listener here; checkButton is the only view this file
		// registers directly, and onClick's back case is the only path to onBackPressed.
		actionbar_filter.setupSimpleActionBar(this, this);
		actionbar_filter.setTitle(getResources().getString(R.string.interest_conflict_check_title));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception from recycling is swallowed, so the references below are still cleared.
		try {
			if (keywordInput != null && keywordInput.getDrawingCache() != null) {
				keywordInput.getDrawingCache().recycle();
			}
			if (checkButton != null && checkButton.getDrawingCache() != null) {
				checkButton.getDrawingCache().recycle();
			}
		} catch (Exception e) {}
		keywordInput = null;
		checkButton = null;
		System.gc();
	}
}
