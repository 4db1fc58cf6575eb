/*
 * Holds one paged response as plain mutable objects: the outer object carries paging counters and
 * a message as strings, plus a single NewsRecord and a list of them; each NewsRecord carries its
 * own strings and a list of Attachment objects, and each Attachment carries a title, type and url.
 * Every getter returns the stored reference and every setter replaces it with no checks or copies,
 * so every field stays null until set. The one piece of logic is getFileAllList, which builds a
 * filtered copy of an attachment list and drops entries that have neither url nor title.
 */
package com.norderix.elinklaw.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsResponse {

    /**
     * The paging counters in this class are strings, not numbers, so a caller that compares or
     * adds them must parse them first and handle null or non-numeric text itself.
     */
    private String currentCount;

    private String currentPage;

    private String mgid;

    private String msg;

    private String pageCount;

    private String pageSize;

    /**
     * record and record_list are separate fields of the same type, and setting one leaves the
     * other untouched, so a reader may need to check both.
     */
    private NewsRecord record;

    private String recordCount;

    /**
     * getRecord_list returns this very list, so changes a caller makes to it show up in this
     * object; it is null until setRecord_list is called.
     */
    private List<NewsResponse.NewsRecord> record_list;

    public String getCurrentCount() {
        return currentCount;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getMgid() {
        return mgid;
    }

    public String getMsg() {
        return msg;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getPageSize() {
        return pageSize;
    }

    public NewsResponse.NewsRecord getRecord() {
        return record;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public List<NewsRecord> getRecord_list() {
        return record_list;
    }

    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setMgid(String mgid) {
        this.mgid = mgid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecord(NewsResponse.NewsRecord record) {
        this.record = record;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    public void setRecord_list(List<NewsRecord> record_list) {
        this.record_list = record_list;
    }

    /**
     * Static nested, so a NewsRecord can be created without any NewsResponse instance.
     */
    public final static class NewsRecord{

        /**
         * blt_attachment_cnt is a string kept apart from file_list, so nothing makes it equal
         * file_list.size() or the size left after getFileAllList.
         */
        private String blt_attachment_cnt;

        private String blt_bulletin_id;

        private String blt_content;

        private String blt_date;

        private String blt_imgfile;

        private String blt_is_important;

        private String blt_iscollect;

        private String blt_status;

        private String blt_title;

        private String blt_type;

        /**
         * file_list may hold attachments with neither url nor title; passing it through
         * getFileAllList drops those.
         */
        private List<NewsResponse.NewsRecord.Attachment> file_list;

        /**
         * 过滤空文件
         *
         * @param attachmentlist
         * @return attachments with a url or a title
         */
        public static List<NewsResponse.NewsRecord.Attachment> getFileAllList(List<Attachment> attachmentlist) {
            // A new list is built, so the argument is never changed and the result keeps the
            // input's order; an empty input gives an empty list.
            List<Attachment> list = new ArrayList<>();
            // attachmentlist must not be null and must hold no null element, since the for-each
            // loop or ef.getAttachment_url() would then throw NullPointerException.
            for (Attachment ef : attachmentlist) {
                // An attachment is kept when either its url or its title has at least one
                // character; TextUtils.isEmpty treats null and "" alike, so only entries with both
                // null or empty are dropped. Example: url "a" with title null is kept, url "" with
                // title "" is dropped, url null with title "b" is kept, and a title of a single
                // space counts as non-empty and is kept.
                if (!TextUtils.isEmpty(ef.getAttachment_url())||!TextUtils.isEmpty(ef.getAttachment_title())) {
                    list.add(ef);
                }
            }
            return list;
        }

        public String getBlt_attachment_cnt() {
            return blt_attachment_cnt;
        }

        public String getBlt_bulletin_id() {
            return blt_bulletin_id;
        }

        public String getBlt_content() {
            return blt_content;
        }

        public String getBlt_date() {
            return blt_date;
        }

        public String getBlt_imgfile() {
            return blt_imgfile;
        }

        public String getBlt_is_important() {
            return blt_is_important;
        }

        public String getBlt_iscollect() {
            return blt_iscollect;
        }

        public String getBlt_status() {
            return blt_status;
        }

        public String getBlt_title() {
            return blt_title;
        }

        public String getBlt_type() {
            return blt_type;
        }

        public List<NewsResponse.NewsRecord.Attachment> getFile_list() {
            return file_list;
        }

        public void setBlt_attachment_cnt(String blt_attachment_cnt) {
            this.blt_attachment_cnt = blt_attachment_cnt;
        }

        public void setBlt_bulletin_id(String blt_bulletin_id) {
            this.blt_bulletin_id = blt_bulletin_id;
        }

        public void setBlt_content(String blt_content) {
            this.blt_content = blt_content;
        }

        public void setBlt_date(String blt_date) {
            this.blt_date = blt_date;
        }

        public void setBlt_imgfile(String blt_imgfile) {
            this.blt_imgfile = blt_imgfile;
        }

        public void setBlt_is_important(String blt_is_important) {
            this.blt_is_important = blt_is_important;
        }

        public void setBlt_iscollect(String blt_iscollect) {
            this.blt_iscollect = blt_iscollect;
        }

        public void setBlt_status(String blt_status) {
            this.blt_status = blt_status;
        }

        public void setBlt_title(String blt_title) {
            this.blt_title = blt_title;
        }

        public void setBlt_type(String blt_type) {
            this.blt_type = blt_type;
        }

        public void setFile_list(List<NewsResponse.NewsRecord.Attachment> file_list) {
            this.file_list = file_list;
        }

        /**
         * Static nested like NewsRecord; its three fields start as null and change only through
         * the setters.
         */
        public final static class Attachment{

            private String attachment_title;

            private String attachment_type;

            private String attachment_url;

            public String getAttachment_title() {
                return attachment_title;
            }

            public String getAttachment_type() {
                return attachment_type;
            }

            public String getAttachment_url() {
                return attachment_url;
            }

            public void setAttachment_title(String attachment_title) {
                this.attachment_title = attachment_title;
            }

            public void setAttachment_type(String attachment_type) {
                this.attachment_type = attachment_type;
            }

            public void setAttachment_url(String attachment_url) {
                this.attachment_url = attachment_url;
            }
        }
    }
}
