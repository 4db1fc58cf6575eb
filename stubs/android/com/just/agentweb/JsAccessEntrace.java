// Stand-in for AgentWeb's JsAccessEntrace (com.just.agentweb); working replacement: calls a page's
// JavaScript function through WebView.evaluateJavascript.
package com.just.agentweb;

import android.webkit.ValueCallback;

public interface JsAccessEntrace {

    void callJs(String js, ValueCallback<String> callback);

    void quickCallJs(String method, String... params);
}
