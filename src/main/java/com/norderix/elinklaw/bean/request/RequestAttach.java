/*
 * Base request fields shared by the other request classes here: paging, a log tag, a request key,
 * a URL and a category. All are strings, so page numbers and sizes are passed as text with no
 * parsing or range check, and each stays null until its setter runs.
 */
package com.norderix.elinklaw.bean.request;

public class RequestAttach {
    /**
     * Current page and page size are text: a caller wanting page 2 of 20 rows sets "2" and "20",
     * and nothing here rejects a value that is not a number.
     */
    private String attach_currentpage;
    private String attach_logtag;
    private String attach_pagesize;
    private String attach_requestkey;
    private String attach_url;
    private String category;

    public String getAttach_currentpage() {
        return attach_currentpage;
    }

    public String getAttach_logtag() {
        return attach_logtag;
    }

    public String getAttach_pagesize() {
        return attach_pagesize;
    }

    public String getAttach_requestkey() {
        return attach_requestkey;
    }

    public String getAttach_url() {
        return attach_url;
    }

    public String getCategory() {
        return category;
    }

    public void setAttach_currentpage(String attach_currentpage) {
        this.attach_currentpage = attach_currentpage;
    }

    public void setAttach_logtag(String attach_logtag) {
        this.attach_logtag = attach_logtag;
    }

    public void setAttach_pagesize(String attach_pagesize) {
        this.attach_pagesize = attach_pagesize;
    }

    public void setAttach_requestkey(String attach_requestkey) {
        this.attach_requestkey = attach_requestkey;
    }

    public void setAttach_url(String attach_url) {
        this.attach_url = attach_url;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
