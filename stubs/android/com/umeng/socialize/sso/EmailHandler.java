// Stand-in for the Umeng social share SDK's EmailHandler (com.umeng.socialize.sso); plain stand-in for a
// share/sign-in service that can't be had here.
package com.umeng.socialize.sso;

public class EmailHandler extends UMSsoHandler {

    public EmailHandler() {
        super(5661);
    }
}
