/*
 * Holds one related entry's id and five strings, all set at once by the only constructor and
 * changed later through the setters.
 */
package com.norderix.elinklaw.bean;

public class Related {
    //添加关联客户

    public Related(int id, String related_customer_name, String related_conn,
                   String related_leading, String related_tel, String related_address) {
        // Explicit call to Object's constructor, with the same effect as the implicit call Java
        // inserts.
        super();
        this.id = id;
        this.related_customer_name = related_customer_name;
        this.related_conn = related_conn;
        this.related_leading = related_leading;
        this.related_tel = related_tel;
        this.related_address = related_address;
    }
    private String related_customer_name;
    private String related_conn;
    private String related_leading;
    private String related_tel;
    private String related_address;
    /**
     * The fields can be declared after the constructor because they have no initializers. With
     * only this constructor there is no no-argument one, so every Related must be given all six
     * values up front.
     */
    private int id;

    public int getId() {
        return id;
    }

    public String getRelated_address() {
        return related_address;
    }

    public String getRelated_conn() {
        return related_conn;
    }

    public String getRelated_customer_name() {
        return related_customer_name;
    }

    public String getRelated_leading() {
        return related_leading;
    }

    public String getRelated_tel() {
        return related_tel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRelated_address(String related_address) {
        this.related_address = related_address;
    }

    public void setRelated_conn(String related_conn) {
        this.related_conn = related_conn;
    }

    public void setRelated_customer_name(String related_customer_name) {
        this.related_customer_name = related_customer_name;
    }

    public void setRelated_leading(String related_leading) {
        this.related_leading = related_leading;
    }

    public void setRelated_tel(String related_tel) {
        this.related_tel = related_tel;
    }
}
