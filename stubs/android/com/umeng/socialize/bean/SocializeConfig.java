// Stand-in for the Umeng social share SDK's SocializeConfig (com.umeng.socialize.bean); plain stand-in for
// a share/sign-in service that can't be had here.
// Keeps the SSO handlers by request code so activity results can be handed back to them.
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<>();

    public void setSsoHandler(UMSsoHandler handler) {
        if (handler != null) {
            ssoHandlers.put(handler.getRequestCode(), handler);
        }
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }
}
