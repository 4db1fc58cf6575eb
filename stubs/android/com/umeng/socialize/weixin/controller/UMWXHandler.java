// Stand-in for the Umeng social share SDK's UMWXHandler (com.umeng.socialize.weixin.controller); plain
// stand-in for a share/sign-in service that can't be had here.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(5662);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public boolean isToCircle() {
        return toCircle;
    }
}
