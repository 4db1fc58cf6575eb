// Stand-in for the Aliyun push SDK's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk); plain
// stand-in for a push service that can't be had here. Its service has no network to reach the push
// servers, so every request answers through onFailed, and it has no device id to report.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public final class PushServiceFactory {

    private static final String ERROR_CODE = "-1";
    private static final String ERROR_MESSAGE = "push service not reachable";

    private static final CloudPushService SERVICE = new OfflinePushService();

    private PushServiceFactory() {
    }

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static final class OfflinePushService implements CloudPushService {

        private static void fail(CommonCallback callback) {
            if (callback != null) {
                callback.onFailed(ERROR_CODE, ERROR_MESSAGE);
            }
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void setDebug(boolean debug) {
        }

        @Override
        public void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass) {
        }

        @Override
        public String getDeviceId() {
            return "";
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void turnOffPushChannel(CommonCallback callback) {
            fail(callback);
        }
    }
}
