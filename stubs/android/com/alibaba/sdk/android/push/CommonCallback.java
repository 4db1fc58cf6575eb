// Stand-in for the Aliyun push SDK's CommonCallback (com.alibaba.sdk.android.push); plain stand-in
// for a push service that can't be had here.
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
