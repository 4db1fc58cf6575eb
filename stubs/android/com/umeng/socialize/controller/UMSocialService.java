// Stand-in for the Umeng social share SDK's UMSocialService (com.umeng.socialize.controller); plain stand-
// in for a share/sign-in service that can't be had here.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SimpleShareContent;

public interface UMSocialService {

    SocializeConfig getConfig();

    void setShareMedia(SimpleShareContent content);

    void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);
}
