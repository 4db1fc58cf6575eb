// Stand-in for AgentWeb's WebCreator (com.just.agentweb); working replacement: gives the WebView.
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

public interface WebCreator {

    WebView getWebView();

    FrameLayout getWebParentLayout();
}
