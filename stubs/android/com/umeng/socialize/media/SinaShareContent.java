// Stand-in for the Umeng social share SDK's SinaShareContent (com.umeng.socialize.media); plain stand-in
// for a share/sign-in service that can't be had here.
package com.umeng.socialize.media;

public class SinaShareContent extends SimpleShareContent {

    public SinaShareContent(UMImage image) {
        super(image);
    }
}
