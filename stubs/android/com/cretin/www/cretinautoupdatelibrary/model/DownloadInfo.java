// Stand-in for the app updater library's DownloadInfo (com.cretin.www.cretinautoupdatelibrary.model);
// plain stand-in: the updater checks nothing and downloads nothing, so the fields are only kept.
// Setters under the callers' shrunk names: v = apk url, B = force-update flag, H = version code,
// J = version name, L = update message.
package com.cretin.www.cretinautoupdatelibrary.model;

public class DownloadInfo {

    private String apkUrl;
    private int forceUpdateFlag;
    private int prodVersionCode;
    private String prodVersionName;
    private String updateLog;

    public DownloadInfo v(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadInfo B(int forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
        return this;
    }

    public DownloadInfo H(int prodVersionCode) {
        this.prodVersionCode = prodVersionCode;
        return this;
    }

    public DownloadInfo J(String prodVersionName) {
        this.prodVersionName = prodVersionName;
        return this;
    }

    public DownloadInfo L(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getProdVersionName() {
        return prodVersionName;
    }
}
