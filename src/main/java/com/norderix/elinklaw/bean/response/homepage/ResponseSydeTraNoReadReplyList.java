/*
 * Models reply threads: each item is a non-static inner class that stores case and thread fields
 * as strings, plus a list of group entries and an openState flag that starts false. Group entries
 * are inner classes of the item, so building a full object graph by hand goes list, then item,
 * then group, each created through its enclosing instance. ywcp_last_reply_detail is reached
 * through two getter and setter pairs with different naming styles, and both act on the same
 * field.
 */
package com.norderix.elinklaw.bean.response.homepage;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds ResponseCommon's type parameter to the nested item type.
 */
public class ResponseSydeTraNoReadReplyList
        extends
            ResponseCommon<ResponseSydeTraNoReadReplyList.ResponseSydeTraNoReadReplyItem> {

    /**
     * Non-static inner class, so an instance needs an enclosing
     * ResponseSydeTraNoReadReplyList. Counts and dates are strings and are never parsed
     * here.
     */
    public class ResponseSydeTraNoReadReplyItem {

        private String ca_case_id;
        private String ca_case_name;
        /**
         * Starts as an empty ArrayList, so getGroupList returns a non-null list unless
         * setGroupList stores null.
         */
        private List<SydeTraNoReadGroupList> group_list = new ArrayList<SydeTraNoReadGroupList>();
        /**
         * Independent of every other field; only setOpenState changes it.
         */
        private boolean openState = false;
        private String ywcp_id;
        private String ywcp_last_reply_date;
        private String ywcp_last_reply_detail;
        /**
         * The new-reply and total-reply counts are separate strings, and nothing here checks that
         * one is at most the other.
         */
        private String ywcp_newreplyCnt;
        private String ywcp_replyCnt;
        private String ywcp_title;
        private String ywcp_sort_cnt;
        private String ywcp_sort_order;

        public String getCaCaseId() {
            return ca_case_id;
        }

        public String getCaCaseName() {
            return ca_case_name;
        }

        /**
         * Returns the stored list itself, so adding to it changes this item.
         */
        public List<SydeTraNoReadGroupList> getGroupList() {
            return group_list;
        }

        public String getYwcpId() {
            return ywcp_id;
        }

        public String getYwcpLastReplyDate() {
            return ywcp_last_reply_date;
        }

        public String getYwcpLastReplyDetail() {
            return ywcp_last_reply_detail;
        }

        public String getYwcpNewReplyCnt() {
            return ywcp_newreplyCnt;
        }

        public String getYwcpReplyCnt() {
            return ywcp_replyCnt;
        }

        public String getYwcpTitle() {
            return ywcp_title;
        }

        /**
         * Reads the same field as getYwcpLastReplyDetail.
         */
        public String getYwcp_last_reply_detail() {
            return ywcp_last_reply_detail;
        }

        /**
         * The sort fields are strings, so ordering by them compares text and "10" precedes "9".
         */
        public String getYwcp_sort_cnt() {
            return ywcp_sort_cnt;
        }

        public String getYwcp_sort_order() {
            return ywcp_sort_order;
        }

        public boolean isOpenState() {
            return openState;
        }

        public void setCaCaseId(String ca_case_id) {
            this.ca_case_id = ca_case_id;
        }

        public void setCaCaseName(String ca_case_name) {
            this.ca_case_name = ca_case_name;
        }

        /**
         * Replaces the list reference and drops the initial empty list; passing null makes
         * getGroupList return null.
         */
        public void setGroupList(List<SydeTraNoReadGroupList> group_list) {
            this.group_list = group_list;
        }

        public void setOpenState(boolean openState) {
            this.openState = openState;
        }

        public void setYwcpId(String ywcp_id) {
            this.ywcp_id = ywcp_id;
        }

        public void setYwcpLastReplyDate(String ywcp_last_reply_date) {
            this.ywcp_last_reply_date = ywcp_last_reply_date;
        }

        public void setYwcpLastReplyDetail(String ywcp_last_reply_detail) {
            this.ywcp_last_reply_detail = ywcp_last_reply_detail;
        }

        public void setYwcpNewReplyCnt(String ywcp_newreplyCnt) {
            this.ywcp_newreplyCnt = ywcp_newreplyCnt;
        }

        public void setYwcpReplyCnt(String ywcp_replyCnt) {
            this.ywcp_replyCnt = ywcp_replyCnt;
        }

        public void setYwcpTitle(String ywcp_title) {
            this.ywcp_title = ywcp_title;
        }

        /**
         * Writes the same field as setYwcpLastReplyDetail, so whichever setter runs last sets the
         * value.
         */
        public void setYwcp_last_reply_detail(String ywcp_last_reply_detail) {
            this.ywcp_last_reply_detail = ywcp_last_reply_detail;
        }

        public void setYwcp_sort_cnt(String ywcp_sort_cnt) {
            this.ywcp_sort_cnt = ywcp_sort_cnt;
        }

        public void setYwcp_sort_order(String ywcp_sort_order) {
            this.ywcp_sort_order = ywcp_sort_order;
        }

        /**
         * Inner class of an inner class, so creating one needs an enclosing
         * ResponseSydeTraNoReadReplyItem. ywcp_attCnt is a string, not a number.
         */
        public class SydeTraNoReadGroupList {

            private String ywcp_attCnt;
            private String ywcp_group_id;
            private String ywcp_group_name;
            private String ywcp_group_photo;

            public String getYwcpAttCnt() {
                return ywcp_attCnt;
            }

            public String getYwcpGroupId() {
                return ywcp_group_id;
            }

            public String getYwcpGroupName() {
                return ywcp_group_name;
            }

            public String getYwcpGroupPhoto() {
                return ywcp_group_photo;
            }

            public void setYwcpAttCnt(String ywcp_attCnt) {
                this.ywcp_attCnt = ywcp_attCnt;
            }

            public void setYwcpGroupId(String ywcp_group_id) {
                this.ywcp_group_id = ywcp_group_id;
            }

            public void setYwcpGroupName(String ywcp_group_name) {
                this.ywcp_group_name = ywcp_group_name;
            }

            public void setYwcpGroupPhoto(String ywcp_group_photo) {
                this.ywcp_group_photo = ywcp_group_photo;
            }
        }
    }
}
