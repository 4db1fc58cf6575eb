/*
 * Describes one row of a sticky-grouped file list, built on StickyGroupItem, with the text fields
 * of a file entry and an int type that tells which group the row belongs to.
 */
package com.norderix.elinklaw.bean.response.docapplication;

import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;

public class ResponseStickyFileList extends StickyGroupItem {
    /** 冲突信息*/
    private String do_conflict;
    /** 地址*/
    private String do_doc_url;
    /** 类型 3,Word 5,pdf 8,other 9,excel */
    private String do_file_type;
    /** 位置 */
    private String do_location;
    /** 申请状态 */
    private String do_status;
    /** 标题 */
    private String do_title;
    /** 区分 【申请】或【案件】区分【sticky所需ID】这个id 【0 = 申请】【1 = 案件】*/
    private int type = 0;

    public String getDoConflict() {
        return do_conflict;
    }

    public String getDoDocUrl() {
        return do_doc_url;
    }

    /**
     * Returns the file kind code as a string, one of the values listed on the field, so compare it
     * with equals rather than ==.
     */
    public String getDoFileType() {
        return do_file_type;
    }

    public String getDoLocation() {
        return do_location;
    }

    public String getDoStatus() {
        return do_status;
    }

    public String getDoTitle() {
        return do_title;
    }

    /**
     * Defaults to 0 when setType is never called, so rows fall in the 0 group unless set to 1.
     */
    public int getType() {
        return type;
    }

    public void setDoConflict(String do_conflict) {
        this.do_conflict = do_conflict;
    }

    public void setDoDocUrl(String do_doc_url) {
        this.do_doc_url = do_doc_url;
    }

    public void setDoFileType(String do_file_type) {
        this.do_file_type = do_file_type;
    }

    public void setDoLocation(String do_location) {
        this.do_location = do_location;
    }

    public void setDoStatus(String do_status) {
        this.do_status = do_status;
    }

    public void setDoTitle(String do_title) {
        this.do_title = do_title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
