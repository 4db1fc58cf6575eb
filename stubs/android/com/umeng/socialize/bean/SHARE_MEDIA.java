// Stand-in for the Umeng social share SDK's SHARE_MEDIA (com.umeng.socialize.bean); plain stand-in for a
// share/sign-in service that can't be had here.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, YIXIN, WEIXIN, WEIXIN_CIRCLE, SINA, SMS, EMAIL
}
