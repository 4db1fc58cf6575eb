/*
 * Request body for news and notices, where requestKey picks the list or detail operation.
 * currentPage and pageSize apply to the paged lists, and fields carries the user and, for a
 * detail, the paper id.
 */
package com.norderix.elinklaw.bean;

/**
 * News and notice requests: newsgetList/noticegetList (paged) and newsgetDetail/noticegetDetail.
 */
public class NewsRequest {

    private String requestKey;
    /**
     * Page number and size are strings and are passed on as set, with no check that they hold
     * numbers.
     */
    private String currentPage;
    private String pageSize;
    private NewsFields fields;

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public NewsFields getFields() {
        return fields;
    }

    public void setFields(NewsFields fields) {
        this.fields = fields;
    }

    /**
     * The user asking and, for a detail, the paper's id.
     */
    public static class NewsFields {

        private String userID;
        private String paperID;

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getPaperID() {
            return paperID;
        }

        public void setPaperID(String paperID) {
            this.paperID = paperID;
        }
    }
}
