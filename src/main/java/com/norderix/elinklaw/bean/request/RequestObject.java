package com.norderix.elinklaw.bean.request;

/**
 * Top level of every request body: the operation (requestKey) and the paging values
 * (pageSize, currentPage) with the optional category.
 */
public class RequestObject {

    private String requestKey;
    private String pageSize;
    private String currentPage;
    private String category;

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
