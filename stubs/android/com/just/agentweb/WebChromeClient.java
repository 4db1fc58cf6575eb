// Stand-in for AgentWeb's WebChromeClient (com.just.agentweb); working replacement: the platform
// WebChromeClient, to be subclassed, which also drives AgentWeb's progress bar.
package com.just.agentweb;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebChromeClient extends android.webkit.WebChromeClient {

    private ProgressBar indicator;

    void setIndicator(ProgressBar indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
