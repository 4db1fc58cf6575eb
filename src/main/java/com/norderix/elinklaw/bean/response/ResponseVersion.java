/*
 * Version-check reply whose record list holds version entries, each a version string and a
 * download path.
 */
package com.norderix.elinklaw.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 检测版本返回
 */
public class ResponseVersion extends ResponseObject {

    /**
     * 数据
     */
    private List<VersionInfo> record_list;

    public List<VersionInfo> getRecord_list() {
        return record_list;
    }

    public void setRecord_list(List<VersionInfo> recordList) {
        this.record_list = recordList;
    }

    /**
     * Static nested and Serializable, so entries exist without an outer instance. The version is
     * plain text, and nothing here compares versions.
     */
    public static final class VersionInfo implements Serializable {

        private String version;    // 版本
        private String do_url;    // 下载路径

        public String getDo_url() {
            return do_url;
        }

        public String getVersion() {
            return version;
        }

        public void setDo_url(String do_url) {
            this.do_url = do_url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

}
