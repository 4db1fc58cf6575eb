/*
 * Generic mutable box for a single item of type T, which stays null until it is set.
 */
package com.norderix.elinklaw.data.adapter;

public class DataHolder<T> {

    private T dataItem;

    public T getDataItem() {
        return dataItem;
    }

    public void setDataItem(T dataItem) {
        this.dataItem = dataItem;
    }
}
