// Stand-in for the Aliyun push SDK's AndroidPopupActivity (com.alibaba.sdk.android.push); plain stand-in
// for a push service that can't be had here. The real one is opened by a vendor push and hands the
// notice on; here no notice comes, so the activity only shows what its subclass shows.
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
