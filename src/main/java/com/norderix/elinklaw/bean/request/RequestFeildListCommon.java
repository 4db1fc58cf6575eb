package com.norderix.elinklaw.bean.request;

import java.util.List;

/**
 * A request whose fields are sent as a list (fields_list), for operations on several records at
 * once; fields holds the single-record form.
 */
public class RequestFeildListCommon<T> extends RequestObject {

    private T fields;
    private List<T> fields_list;

    public T getFields() {
        return fields;
    }

    public void setFields(T fields) {
        this.fields = fields;
    }

    public List<T> getFields_list() {
        return fields_list;
    }

    public void setFields_list(List<T> fields_list) {
        this.fields_list = fields_list;
    }
}
