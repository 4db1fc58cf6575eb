/*
 * Generic request envelope, where T is the fields class each operation supplies. The paging
 * strings can stay null for operations that aren't paged.
 */
package com.norderix.elinklaw.bean;

/**
 * A request body built by hand: {"requestKey":..,"fields":{..},"pageSize":..,"currentPage":..}.
 */
public class Request<T> {

    private String requestKey;
    private T fields;
    /**
     * Strings, like the paging fields of the replies; nothing here checks that they hold numbers.
     */
    private String pageSize;
    private String currentPage;

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public T getFields() {
        return fields;
    }

    public void setFields(T fields) {
        this.fields = fields;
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
}
