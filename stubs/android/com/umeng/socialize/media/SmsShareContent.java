// Stand-in for the Umeng social share SDK's SmsShareContent (com.umeng.socialize.media); plain stand-in for
// a share/sign-in service that can't be had here.
package com.umeng.socialize.media;

public class SmsShareContent extends SimpleShareContent {

    public SmsShareContent(UMImage image) {
        super(image);
    }
}
