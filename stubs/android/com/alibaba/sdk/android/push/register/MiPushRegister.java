// Stand-in for the Aliyun push SDK's MiPushRegister (com.alibaba.sdk.android.push.register); plain stand-in for a
// vendor push channel that can't be had here: registers nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class MiPushRegister {

    private MiPushRegister() {
    }

    public static boolean register(Context context, String appId, String appKey) {
        return false;
    }
}
