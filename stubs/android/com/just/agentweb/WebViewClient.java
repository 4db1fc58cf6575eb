// Stand-in for AgentWeb's WebViewClient (com.just.agentweb); working replacement: the platform
// WebViewClient, to be subclassed.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
