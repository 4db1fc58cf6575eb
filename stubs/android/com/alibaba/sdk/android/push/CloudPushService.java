// Stand-in for the Aliyun push SDK's CloudPushService (com.alibaba.sdk.android.push); plain stand-in
// for a push service that can't be had here.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    void register(Context context, CommonCallback callback);

    void setDebug(boolean debug);

    void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass);

    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void bindTag(int target, String[] tags, String alias, CommonCallback callback);

    void unbindTag(int target, String[] tags, String alias, CommonCallback callback);

    void turnOffPushChannel(CommonCallback callback);
}
