// Stand-in for the Umeng social share SDK's UMQQSsoHandler (com.umeng.socialize.sso); plain stand-in for a
// share/sign-in service that can't be had here.
package com.umeng.socialize.sso;

public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(android.app.Activity activity, String appId, String appKey) {
        super(5658);
    }
}
