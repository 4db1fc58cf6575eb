/*
 * Shows a document-center fragment inside the main layout, with a simple action bar whose back
 * button closes the screen. The launching intent's extras become the fragment's arguments; when
 * there are none, a default "level" of "0" is passed instead. Activity results are also passed to
 * a sign-on handler from the share dialog's social service, so sign-on flows started there can
 * finish.
 */
package com.norderix.elinklaw.ui.lawcase.inquery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.home.docCenter.DocCenterFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.ShareDialog;
import com.umeng.socialize.sso.UMSsoHandler;

public class ActivityDocCenterInquery extends MainBaseActivity implements View.OnClickListener {

	private DocCenterFragment docCenterFragment;
	public boolean enabled = false;
	public View actionBarView;

	@Override
	public void onRefreshData() {
		super.onRefreshData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code picks the handler; null means the result did not come from a sign-on
		// flow known to that service, and nothing more is done.
		UMSsoHandler ssoHandler = ShareDialog.socialService
				.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back view reaches this listener because setupSimpleActionBar is given this activity
		// as its click listener.
		case R.id.back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置显示视图
		setContentView(R.layout.activity_main);

		Bundle extras = getIntent().getExtras();
		// 制订显示视图
		docCenterFragment = new DocCenterFragment();
		// Without extras the fragment still gets a "level" argument, set to "0".
		if (extras == null) {
			extras = new Bundle();
			extras.putString("level", "0");
		}
		// Arguments are set before replaceContentFragment, because a fragment's arguments must be
		// in place before it is attached.
		docCenterFragment.setArguments(extras);

		replaceContentFragment(docCenterFragment);
		// 初始化标题
		ActionBarUtils_New _actionBarUtils = new ActionBarUtils_New();
		_actionBarUtils.setupSimpleActionBar(this, this);
		_actionBarUtils.setTitle(getResources().getString(R.string.doc_center_files_center));
		actionBarView = _actionBarUtils.getActionBarView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the stored action bar view so it is not held after the activity ends.
		actionBarView = null;
	}

}
