// Stand-in for the Aliyun push SDK's HuaWeiRegister (com.alibaba.sdk.android.push.huawei); plain stand-in
// for a vendor push channel that can't be had here: registers nothing.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public final class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static boolean register(Application application) {
        return false;
    }
}
