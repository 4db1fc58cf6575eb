// Stand-in for the Umeng social share SDK's UMYXHandler (com.umeng.socialize.yixin.controller); plain
// stand-in for a share/sign-in service that can't be had here.
package com.umeng.socialize.yixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMYXHandler extends UMSsoHandler {

    public UMYXHandler(Context context, String appId) {
        super(5663);
    }
}
