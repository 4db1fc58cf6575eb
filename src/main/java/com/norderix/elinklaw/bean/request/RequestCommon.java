/*
 * Generic request that adds two payload slots of the same type T, fields and fields_list, to
 * RequestObject; both are null until set.
 */
package com.norderix.elinklaw.bean.request;

public class RequestCommon<T> extends RequestObject {

    private T fields;
    private T fields_list;

    public T getFields() {
        return fields;
    }

    public T getFields_list() {
        return fields_list;
    }

    public void setFields(T fields) {
        this.fields = fields;
    }

    public void setFields_list(T fields_list) {
        this.fields_list = fields_list;
    }
}
