/*
 * Shows the user agreement from a local asset page in a WebView. The bar title is filled from the
 * page's own title once it has loaded.
 */
package com.norderix.elinklaw.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;

/**
 * 用户协议: the agreement bundled in the app's assets, titled with the page's own title.
 */
public class ActivityUserProtocol extends MainBaseActivity implements OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_online);
		final ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this, ActionBarMode.NORMAL_MODE, ActionBarTitleAnimMode.NONE_ANIM);
		WebView webView = (WebView) findViewById(R.id.wv_help_online);
		// Until the page finishes, this code sets no title on the bar.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Reads the page's title element; a page without one gives an empty or null title.
				actionBarUtils.setTitle(view.getTitle());
			}
		});
		webView.loadUrl("file:///android_asset/user_protocol.html");
	}

	@Override
	public void onClick(View view) {
		// Only the bar's back view is handled; other clicks do nothing.
		if (view.getId() == R.id.back) {
			onBackPressed();
		}
	}
}
