// Stand-in for the Umeng social share SDK's YXCallbackActivity
// (com.umeng.socialize.yixin.controller.activity); plain stand-in for a share/sign-in service that can't be
// had here.
// The platform app would open it with a result; none can call here, so it closes at once.
package com.umeng.socialize.yixin.controller.activity;

import android.app.Activity;
import android.os.Bundle;

public class YXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
