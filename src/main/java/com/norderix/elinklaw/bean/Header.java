package com.norderix.elinklaw.bean;

/**
 * One HTTP header of an upload: the upload interface reads the operation (requestKey) and the
 * file's metadata from the headers.
 */
public class Header {

    private String name;
    private String value;

    public Header() {
    }

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
