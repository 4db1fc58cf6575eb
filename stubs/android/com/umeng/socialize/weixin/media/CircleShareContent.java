// Stand-in for the Umeng social share SDK's CircleShareContent (com.umeng.socialize.weixin.media); plain
// stand-in for a share/sign-in service that can't be had here.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.SimpleShareContent;
import com.umeng.socialize.media.UMImage;

public class CircleShareContent extends SimpleShareContent {

    public CircleShareContent(UMImage image) {
        super(image);
    }
}
