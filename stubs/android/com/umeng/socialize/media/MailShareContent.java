// Stand-in for the Umeng social share SDK's MailShareContent (com.umeng.socialize.media); plain stand-in
// for a share/sign-in service that can't be had here.
package com.umeng.socialize.media;

public class MailShareContent extends SimpleShareContent {

    public MailShareContent(UMImage image) {
        super(image);
    }
}
