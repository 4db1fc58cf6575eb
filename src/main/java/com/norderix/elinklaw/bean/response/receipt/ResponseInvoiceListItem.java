/*
 * Plain data holder for one row of the invoice application list, with fifteen String fields, each
 * paired with a getter and setter, and no other logic. Unlike the receipt row types it does not
 * implement Parcelable, so it cannot be put into an Intent or Bundle as a Parcel without extra
 * code. Amount, index and dates are kept as Strings, so any arithmetic or date handling has to
 * parse them first and deal with null or malformed text.
 */
package com.norderix.elinklaw.bean.response.receipt;

/**
 *         <br/>
 *         发票申请列表项响应类
 *         <br/>
 */
public class ResponseInvoiceListItem {

    /**
     * Client id and name are stored side by side; nothing here checks that they belong to the same
     * client.
     */
    private String cl_client_id;
    private String cl_client_name;
    /**
     * Held as text, not a number; an empty or null value is stored as given.
     */
    private String iv_amount;
    /**
     * Two separate status groups follow, iv_app_status and iv_status, each carrying its own raw
     * value, color and display name. Setting one field of a group does not update the other two.
     */
    private String iv_app_status;
    private String iv_app_status_color;
    private String iv_app_status_name;
    private String iv_create_date;
    private String iv_creator;
    private String iv_file_name;
    private String iv_file_path;
    private String iv_index;
    private String iv_status;
    private String iv_status_color;
    private String iv_status_name;
    private String iv_type;

    public String getCl_client_id() {
        return cl_client_id;
    }

    public String getCl_client_name() {
        return cl_client_name;
    }

    public String getIv_amount() {
        return iv_amount;
    }

    public String getIv_app_status() {
        return iv_app_status;
    }

    public String getIv_app_status_color() {
        return iv_app_status_color;
    }

    public String getIv_app_status_name() {
        return iv_app_status_name;
    }

    public String getIv_create_date() {
        return iv_create_date;
    }

    public String getIv_creator() {
        return iv_creator;
    }

    public String getIv_file_name() {
        return iv_file_name;
    }

    public String getIv_file_path() {
        return iv_file_path;
    }

    public String getIv_index() {
        return iv_index;
    }

    public String getIv_status() {
        return iv_status;
    }

    public String getIv_status_color() {
        return iv_status_color;
    }

    public String getIv_status_name() {
        return iv_status_name;
    }

    public String getIv_type() {
        return iv_type;
    }

    public void setCl_client_id(String cl_client_id) {
        this.cl_client_id = cl_client_id;
    }

    public void setCl_client_name(String cl_client_name) {
        this.cl_client_name = cl_client_name;
    }

    public void setIv_amount(String iv_amount) {
        this.iv_amount = iv_amount;
    }

    public void setIv_app_status(String iv_app_status) {
        this.iv_app_status = iv_app_status;
    }

    public void setIv_app_status_color(String iv_app_status_color) {
        this.iv_app_status_color = iv_app_status_color;
    }

    public void setIv_app_status_name(String iv_app_status_name) {
        this.iv_app_status_name = iv_app_status_name;
    }

    public void setIv_create_date(String iv_create_date) {
        this.iv_create_date = iv_create_date;
    }

    public void setIv_creator(String iv_creator) {
        this.iv_creator = iv_creator;
    }

    public void setIv_file_name(String iv_file_name) {
        this.iv_file_name = iv_file_name;
    }

    public void setIv_file_path(String iv_file_path) {
        this.iv_file_path = iv_file_path;
    }

    public void setIv_index(String iv_index) {
        this.iv_index = iv_index;
    }

    public void setIv_status(String iv_status) {
        this.iv_status = iv_status;
    }

    public void setIv_status_color(String iv_status_color) {
        this.iv_status_color = iv_status_color;
    }

    public void setIv_status_name(String iv_status_name) {
        this.iv_status_name = iv_status_name;
    }

    public void setIv_type(String iv_type) {
        this.iv_type = iv_type;
    }
}
