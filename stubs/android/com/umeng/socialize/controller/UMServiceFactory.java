// Stand-in for the Umeng social share SDK's UMServiceFactory (com.umeng.socialize.controller); plain stand-
// in for a share/sign-in service that can't be had here.
// No share platform can be reached here, so a share starts and then completes with a code other than
// 200 (nothing was shared).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SimpleShareContent;

import java.util.HashMap;
import java.util.Map;

public final class UMServiceFactory {

    /** Status code of a share that no platform took. */
    public static final int CODE_NOT_SHARED = -1;

    private static final Map<String, UMSocialService> SERVICES = new HashMap<>();

    private UMServiceFactory() {
    }

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new OfflineSocialService(descriptor);
            SERVICES.put(descriptor, service);
        }
        return service;
    }

    private static final class OfflineSocialService implements UMSocialService {

        private final SocializeConfig config = new SocializeConfig();
        private final SocializeEntity entity;

        OfflineSocialService(String descriptor) {
            entity = new SocializeEntity(descriptor);
        }

        @Override
        public SocializeConfig getConfig() {
            return config;
        }

        @Override
        public void setShareMedia(SimpleShareContent content) {
        }

        @Override
        public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
            postShare(context, platform, listener);
        }

        @Override
        public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
            if (listener != null) {
                listener.onStart();
                listener.onComplete(platform, CODE_NOT_SHARED, entity);
            }
        }
    }
}
