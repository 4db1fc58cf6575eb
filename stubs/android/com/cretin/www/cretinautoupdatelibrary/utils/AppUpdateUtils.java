// Stand-in for the app updater library's AppUpdateUtils (com.cretin.www.cretinautoupdatelibrary.utils);
// plain stand-in: it checks nothing and downloads nothing. init(application, settings) keeps the
// settings, getUpdateConfig() hands them back; shrunk names kept as the callers use them: l = check/download
// for a DownloadInfo, m = stop any running download.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;

public final class AppUpdateUtils {

    private static z2.b_2 updateConfig;

    private AppUpdateUtils() {
    }

    public static void init(Context application, z2.b_2 config) {
        updateConfig = config;
    }

    public static z2.b_2 getUpdateConfig() {
        return updateConfig;
    }

    public static void l(DownloadInfo info) {
    }

    public static void m() {
    }
}
