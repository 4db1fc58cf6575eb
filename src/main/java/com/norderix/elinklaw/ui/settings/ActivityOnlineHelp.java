/*
 * Shows the online help page, whose address comes from a string resource, in a WebView with
 * JavaScript and built-in zoom controls turned on. Links open inside the same WebView, and both
 * the action-bar back view and the hardware back key step back through its history before leaving
 * the screen. Load errors appear as a toast with the error description.
 */
package com.norderix.elinklaw.ui.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;

public class ActivityOnlineHelp extends MainBaseActivity implements
		OnClickListener {
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_online);
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this, ActionBarMode.NORMAL_MODE, ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources()
				.getString(R.string.drawer_online_help));

		String onlineHelpUrl = getResources().getString(
				R.string.online_help_link);

		webView = (WebView) this.findViewById(R.id.wv_help_online);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		
		
		webView.loadUrl(onlineHelpUrl);
		WebViewClient web = new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(ActivityOnlineHelp.this, "Oh no! " + description,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

		};

		webView.setWebViewClient(web);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			// Goes back one page while the WebView has history; only when it has none does the
			// screen close.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				onBackPressed();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key only while the WebView can go back; otherwise the default handling
		// runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			if (null != webView && null != webView.getDrawingCache())
				webView.getDrawingCache().recycle();
		} catch (Exception e) {}
		
		// destroy frees the WebView's resources, and the field is then nulled so nothing later
		// touches the destroyed instance.
		if (null != webView)
			webView.destroy();
		webView = null;
		
		System.gc();
	}
}
