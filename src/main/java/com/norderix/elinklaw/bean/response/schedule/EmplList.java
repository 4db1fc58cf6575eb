/*
 * Holds one employee entry: an id, a name, a status and confirmation info, each a String with a
 * plain getter and setter. No serialVersionUID is declared, so Java derives one from the fields,
 * and changing them stops older serialized copies from loading.
 */
package com.norderix.elinklaw.bean.response.schedule;

import java.io.Serializable;

/**
 * 读取已经选择的团队成员
 */
public class EmplList implements Serializable {
    private String sc_empl_id;
    private String sc_empl_name;
    private String sc_status;
    private String sc_confirm_info;

    public String getSc_empl_id() {
        return sc_empl_id;
    }

    public void setSc_empl_id(String sc_empl_id) {
        this.sc_empl_id = sc_empl_id;
    }

    public String getSc_empl_name() {
        return sc_empl_name;
    }

    public void setSc_empl_name(String sc_empl_name) {
        this.sc_empl_name = sc_empl_name;
    }

    public String getSc_status() {
        return sc_status;
    }

    public void setSc_status(String sc_status) {
        this.sc_status = sc_status;
    }

    public String getSc_confirm_info() {
        return sc_confirm_info;
    }

    public void setSc_confirm_info(String sc_confirm_info) {
        this.sc_confirm_info = sc_confirm_info;
    }
}
