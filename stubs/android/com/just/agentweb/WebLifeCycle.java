// Stand-in for AgentWeb's WebLifeCycle (com.just.agentweb); working replacement: passes the activity's
// pause, resume and destroy on to the WebView.
package com.just.agentweb;

public interface WebLifeCycle {

    void onPause();

    void onResume();

    void onDestroy();
}
