/*
 * Builds a two-row single-choice list in code, with no layout file. The int extra "model"
 * preselects a row. A tap returns TYPES at the tapped position with RESULT_OK and finishes the
 * screen.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ActionBarUtils_New;

/**
 * 选择进度的建立方式：按模板（返回 type "model"）或自定义（返回 type "custom"）。
 */
public class ActivityLawcaseSelectProcessSet extends MainBaseActivity implements View.OnClickListener {

	/**
	 * The order must match the labels below, because position 0 returns "model" and position 1
	 * returns "custom".
	 */
	private static final String[] TYPES = { "model", "custom" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		setContentView(listView);
		ActionBarUtils_New actionBar = new ActionBarUtils_New();
		actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBar.setTitle(getResources().getString(R.string.title_law_case_process_create));
		String[] labels = { getString(R.string.law_case_create_by_template), getString(R.string.law_case_custom_process) };
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, labels));
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The extra is 1-based: a value of 2 checks position 1 (the custom row), and 0 or any
		// other value leaves both rows unchecked.
		int mode = getIntent().getIntExtra("model", 0);
		if (mode == 1 || mode == 2) {
			listView.setItemChecked(mode - 1, true);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("type", TYPES[position]);
				setResult(Activity.RESULT_OK, data);
				// Leaving with back sets no result here, so the caller gets the default
				// RESULT_CANCELED.
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			onBackPressed();
		}
	}
}
