/*
 * Adds the error content plus device name, device system, system version and a software-version
 * memo to the inherited attach fields; all are plain strings stored without validation.
 */
package com.norderix.elinklaw.bean.request;

/**
 * 信息集合（关于bug_log表）
 */
public class RequestErrorInfo extends RequestAttach {
    /**
     * None of these fields has a default, so a report built without calling setBl_memo leaves the
     * software version null.
     */
    private String bl_content;//内容
    private String bl_device_name;//设备名
    private String bl_device_system;//设备系统
    private String bl_device_version;//设备系统版本
    private String bl_memo;//软件版本源信息

    public String getBl_content() {
        return bl_content;
    }

    public String getBl_device_name() {
        return bl_device_name;
    }

    public String getBl_device_system() {
        return bl_device_system;
    }

    public String getBl_device_version() {
        return bl_device_version;
    }

    public String getBl_memo() {
        return bl_memo;
    }

    public void setBl_content(String bl_content) {
        this.bl_content = bl_content;
    }

    public void setBl_device_name(String bl_device_name) {
        this.bl_device_name = bl_device_name;
    }

    public void setBl_device_system(String bl_device_system) {
        this.bl_device_system = bl_device_system;
    }

    public void setBl_device_version(String bl_device_version) {
        this.bl_device_version = bl_device_version;
    }

    public void setBl_memo(String bl_memo) {
        this.bl_memo = bl_memo;
    }
}
