// Stand-in for the Umeng social share SDK's SmsHandler (com.umeng.socialize.sso); plain stand-in for a
// share/sign-in service that can't be had here.
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {

    public SmsHandler() {
        super(5660);
    }
}
