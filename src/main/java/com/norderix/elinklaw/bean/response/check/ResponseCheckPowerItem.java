/*
 * Pairs func_id with func_can_use, both kept as plain strings with no parsing or check of their
 * content.
 */
package com.norderix.elinklaw.bean.response.check;

public class ResponseCheckPowerItem {
    private String func_can_use;
    private String func_id;

    public String getFunc_can_use() {
        return func_can_use;
    }

    public String getFunc_id() {
        return func_id;
    }

    public void setFunc_can_use(String func_can_use) {
        this.func_can_use = func_can_use;
    }

    public void setFunc_id(String func_id) {
        this.func_id = func_id;
    }
}
