// Stand-in for the app updater library's AppUpdateUtils (the callers' shrunk
// com.cretin.www.cretinautoupdatelibrary.utils.b_2); plain stand-in: it checks nothing and downloads
// nothing. A = init(application, settings), z = the settings given to init, l = check/download for a
// DownloadInfo, m = stop any running download.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;

public final class b_2 {

    private static z2.b_2 updateConfig;

    private b_2() {
    }

    public static void A(Context application, z2.b_2 config) {
        updateConfig = config;
    }

    public static z2.b_2 z() {
        return updateConfig;
    }

    public static void l(DownloadInfo info) {
    }

    public static void m() {
    }
}
