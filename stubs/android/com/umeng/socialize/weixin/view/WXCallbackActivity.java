// Stand-in for the Umeng social share SDK's WXCallbackActivity (com.umeng.socialize.weixin.view); plain
// stand-in for a share/sign-in service that can't be had here.
// The platform app would open it with a result; none can call here, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
