/*
 * Reports whether the device has a connected network, using a lazily created singleton whose check
 * reads the active network from ConnectivityManager.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 校验网络连接工具类
 */
public class NetworkUtil {
    /**
     * Public and volatile; getInstance fills it once using double-checked locking.
     */
    public static volatile NetworkUtil instance;

    /**
     * 获得NetworkUtil实例
     * @return NetworkUtil实例
     */
    public static NetworkUtil getInstance() {
        if (instance == null) {
            synchronized (NetworkUtil.class) {
                if (instance == null) {
                    instance = new NetworkUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否有网络
     * @param context  上下文对象
     * @return 若有网络则返回true，无网络则返回false
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as online, so the result is true.
        if (connectivityManager == null) {
            return true;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            } else {
                // 判断当前网络是否已经连接
                if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                    return true;
                }
            }
        }

         // Reached when an active network exists but is not both available and connected.
         return false;
    }
}
