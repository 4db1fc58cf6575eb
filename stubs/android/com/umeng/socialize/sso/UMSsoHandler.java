// Stand-in for the Umeng social share SDK's UMSsoHandler (com.umeng.socialize.sso); plain stand-in for a
// share/sign-in service that can't be had here.
// A platform handler: no platform app can be reached here, so none counts as installed and an
// authorization result brings nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    private final int requestCode;
    private boolean added;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void addToSocialSDK() {
        added = true;
    }

    public boolean isAdded() {
        return added;
    }

    public boolean isClientInstalled() {
        return false;
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
