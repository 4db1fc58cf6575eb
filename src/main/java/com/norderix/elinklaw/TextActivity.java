/*
 * Shows a block of text passed in the launch intent under a title bar, and the back control leaves
 * the screen.
 */
package com.norderix.elinklaw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norderix.elinklaw.util.ActionBarUtils_New;

public class TextActivity extends MainBaseActivity implements
		View.OnClickListener {
	//显示内容
	private TextView textView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.readertxt);
		//初始化View
		textView = (TextView) findViewById(R.id.txt_show);
		//获取传递过来的值
		String outputText = getIntent().getExtras().getString("txt");
		String title = getIntent().getExtras().getString("title");
		textView.setText(outputText);
		ActionBarUtils_New actionbar = new ActionBarUtils_New();
		actionbar.setupSimpleActionBar(this, this);
		// A missing or empty title falls back to the title_browse string.
		if (TextUtils.isEmpty(title)) {
			actionbar.setTitle(getResources().getString(
					R.string.title_browse));
		} else {
			actionbar.setTitle(title);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 释放内存
		try {
			// Recycles the text view's drawing cache bitmap if one was built; any exception while
			// doing so is ignored.
			if (textView != null && textView.getDrawingCache() != null) {
				textView.getDrawingCache().recycle();
			}
		} catch (Exception e1) {
		}
		textView = null;
		System.gc();
	}
}
