// Stand-in for the Aliyun push SDK's OppoRegister (com.alibaba.sdk.android.push.register); plain stand-in for a
// vendor push channel that can't be had here: registers nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class OppoRegister {

    private OppoRegister() {
    }

    public static boolean register(Context context, String appKey, String appSecret) {
        return false;
    }
}
