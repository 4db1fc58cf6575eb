// Stand-in for the Umeng social share SDK's QQShareContent (com.umeng.socialize.media); plain stand-in for
// a share/sign-in service that can't be had here.
package com.umeng.socialize.media;

public class QQShareContent extends SimpleShareContent {

    public QQShareContent(UMImage image) {
        super(image);
    }
}
