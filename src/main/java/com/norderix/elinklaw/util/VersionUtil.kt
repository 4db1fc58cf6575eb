/*
 * Sets up an app auto-update library and starts APK downloads through it. initUpdater builds a
 * configuration and passes it to AppUpdateUtils.init. startDownload later reads that configuration
 * back with getUpdateConfig and adjusts it before starting a download. For those adjustments to
 * apply, initUpdater must have run first.
 */
package com.norderix.elinklaw.util

import android.content.Context
import com.norderix.elinklaw.MainApplication
import com.norderix.elinklaw.R
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object VersionUtil {
    fun initUpdater(application: MainApplication) {
        val config = z2.b_2()
            .A(20)
            .w(11)
            .M(true)
            .O(300)
            .I(null)
            .K(null)
            .o(false)
            .E(false)
            .G(R.drawable.ic_notification)
        AppUpdateUtils.init(application, config)
    }

    fun startDownload(context: Context, url: String?, versionName: String?) {
        // The new scope is not tied to any lifecycle, so the download work continues after the
        // caller is gone. runCatching discards any exception.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                AppUpdateUtils.m()
                // The download info uses the caller's url and version name, a force flag of 0, and
                // update-log text from string resources.
                val downloadInfo = DownloadInfo()
                    .setApkUrl(url)
                    .setForceUpdateFlag(0)
                    .setProdVersionCode(30050044)
                    .setProdVersionName(versionName)
                    .setUpdateLog(context.getString(R.string.toast_application_version_update))
                val config = AppUpdateUtils.getUpdateConfig()
                // When getUpdateConfig() returns null, the safe calls skip these settings and the download
                // still starts.
                config?.p(false)
                config?.F(false)
                config?.x(10)
                config?.P(309)
                config?.N(true)
                AppUpdateUtils.l(downloadInfo)
            }
        }
    }
}
