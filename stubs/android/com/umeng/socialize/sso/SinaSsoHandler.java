// Stand-in for the Umeng social share SDK's SinaSsoHandler (com.umeng.socialize.sso); plain stand-in for a
// share/sign-in service that can't be had here.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(5659);
    }
}
