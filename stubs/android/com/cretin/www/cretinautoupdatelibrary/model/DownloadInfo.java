// Stand-in for the app updater library's DownloadInfo (com.cretin.www.cretinautoupdatelibrary.model);
// plain stand-in: the updater checks nothing and downloads nothing, so the fields are only kept.
package com.cretin.www.cretinautoupdatelibrary.model;

public class DownloadInfo {

    private String apkUrl;
    private int forceUpdateFlag;
    private int prodVersionCode;
    private String prodVersionName;
    private String updateLog;

    public DownloadInfo setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadInfo setForceUpdateFlag(int forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
        return this;
    }

    public DownloadInfo setProdVersionCode(int prodVersionCode) {
        this.prodVersionCode = prodVersionCode;
        return this;
    }

    public DownloadInfo setProdVersionName(String prodVersionName) {
        this.prodVersionName = prodVersionName;
        return this;
    }

    public DownloadInfo setUpdateLog(String updateLog) {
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
