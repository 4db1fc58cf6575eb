/*
 * Proportion-calculation reply whose record_list holds one T, not a List; T may itself be a
 * collection.
 */
package com.norderix.elinklaw.bean.response;

/**
 * 比例计算返回值
 *
 */
public class ResponseProportionCalculator<T> extends ResponseObject {
    private T record_list;

    public T getRecord_list() {
        return record_list;
    }

    public void setRecord_list(T record_list) {
        this.record_list = record_list;
    }
}
