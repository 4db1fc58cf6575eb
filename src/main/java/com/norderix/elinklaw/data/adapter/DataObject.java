/*
 * Holds a single generic value of type T that callers read and replace through its getter and
 * setter.
 */
package com.norderix.elinklaw.data.adapter;

public  class DataObject<T> {
    private T dataItem;

    public T getDataItem() {
        return dataItem;
    }

    public void setDataItem(T dataItem) {
        this.dataItem = dataItem;
    }

}
