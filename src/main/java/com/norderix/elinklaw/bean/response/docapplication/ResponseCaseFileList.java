/*
 * Models a case file-list response: ResponseCommon is parameterised with the inner item type, and
 * each item carries three lists of ResponseStickyFileList entries, one per group named in the
 * field comments. Fields keep snake_case names while the accessors are named getFileList_N and
 * setFileList_N.
 */
package com.norderix.elinklaw.bean.response.docapplication;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.util.List;

/**
 * 案件文件列表
 */
public class ResponseCaseFileList extends ResponseCommon<ResponseCaseFileList.ResponseCaseFileListItem> {

    /**
     * Declared as an inner, non-static class, so constructing it with new in Java code needs an
     * enclosing ResponseCaseFileList instance.
     */
    public class ResponseCaseFileListItem {
        /** 查阅/借阅记录数据 */
        private List<ResponseStickyFileList> file_list_1;
        /** 下面所有附件数据 */
        private List<ResponseStickyFileList> file_list_2;
        /** 收藏 */
        private List<ResponseStickyFileList> file_list_3;

        public List<ResponseStickyFileList> getFileList_1() {
            return file_list_1;
        }

        public List<ResponseStickyFileList> getFileList_2() {
            return file_list_2;
        }

        public List<ResponseStickyFileList> getFileList_3() {
            return file_list_3;
        }

        public void setFileList_1(List<ResponseStickyFileList> file_list_1) {
            this.file_list_1 = file_list_1;
        }

        public void setFileList_2(List<ResponseStickyFileList> file_list_2) {
            this.file_list_2 = file_list_2;
        }

        public void setFileList_3(List<ResponseStickyFileList> file_list_3) {
            this.file_list_3 = file_list_3;
        }
    }
}
