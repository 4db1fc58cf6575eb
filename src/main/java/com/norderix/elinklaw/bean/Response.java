/*
 * Generic reply envelope with records of type T in record_list, plus top_list for the contact
 * lists. fromJson builds the parameterized type at runtime so that Gson fills both lists with T
 * objects. Any empty or unreadable text becomes null, so callers must null-check the result before
 * reading mgid or the lists.
 */
package com.norderix.elinklaw.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A server reply whose records are of type T: the envelope (mgid "true"/"false", msg, paging,
 * responsetime) with record_list and, for the contact lists, top_list.
 */
public class Response<T> {

    private String mgid;
    private String msg;
    /**
     * The counts and paging arrive as strings, as the server sends them.
     */
    private String recordCount;
    private String pageCount;
    private String pageSize;
    private String currentPage;
    private String responsetime;
    private List<T> record_list;
    private List<T> top_list;

    /**
     * Reads a reply whose records are of class recordClass; null for an empty or unreadable text.
     */
    public static <T> Response<T> fromJson(String json, Class<T> recordClass) {
        // Null, empty and whitespace-only text all give null, for example "  " trims to length 0.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            // Builds Response<recordClass> at runtime. With only Response.class, Gson would fill
            // the lists with maps instead of T objects.
            return new Gson().fromJson(json, TypeToken.getParameterized(Response.class, recordClass).getType());
        } catch (Exception e) {
            // Any parse failure is printed and turned into null, so a caller can't tell unreadable
            // text from empty text.
            e.printStackTrace();
            return null;
        }
    }

    public String getMgid() {
        return mgid;
    }

    public void setMgid(String mgid) {
        this.mgid = mgid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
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

    public String getResponsetime() {
        return responsetime;
    }

    public void setResponsetime(String responsetime) {
        this.responsetime = responsetime;
    }

    public List<T> getRecord_list() {
        return record_list;
    }

    public void setRecord_list(List<T> record_list) {
        this.record_list = record_list;
    }

    public List<T> getTop_list() {
        return top_list;
    }

    public void setTop_list(List<T> top_list) {
        this.top_list = top_list;
    }
}
