/*
 * Adds one code-group string, gc_code_group, to the inherited attach fields; it stays null until
 * set.
 */
package com.norderix.elinklaw.bean.request;

/**
 * Tab页版本控制
 */
public class RequestVersion extends RequestAttach {

    private String gc_code_group;//编码分组

    public String getGc_code_group() {
        return gc_code_group;
    }

    public void setGc_code_group(String gc_code_group) {
        this.gc_code_group = gc_code_group;
    }
}
