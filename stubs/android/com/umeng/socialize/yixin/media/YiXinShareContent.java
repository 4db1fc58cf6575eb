// Stand-in for the Umeng social share SDK's YiXinShareContent (com.umeng.socialize.yixin.media); plain
// stand-in for a share/sign-in service that can't be had here.
package com.umeng.socialize.yixin.media;

import com.umeng.socialize.media.SimpleShareContent;
import com.umeng.socialize.media.UMImage;

public class YiXinShareContent extends SimpleShareContent {

    public YiXinShareContent(UMImage image) {
        super(image);
    }
}
