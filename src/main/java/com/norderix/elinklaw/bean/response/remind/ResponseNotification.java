/*
 * Holds one notification category row: an int id, a name, the newest message text and its date, an
 * int new-message count and an openState flag, each kept in a field with a plain getter and
 * setter.
 */
package com.norderix.elinklaw.bean.response.remind;

public class ResponseNotification {

    private int nt_id;// 推送种类id
    private String nt_name;// 推送种类中文名称
    private String nt_newlymsg;// 最新消息内容
    private String nt_newlymsg_date;// 最新消息更新时间
    private int nt_msgcnt;// 新消息数量
    private boolean openState;// 打开状态

    public int getNt_id() {
        return nt_id;
    }

    public void setNt_id(int nt_id) {
        this.nt_id = nt_id;
    }

    public String getNt_name() {
        return nt_name;
    }

    public void setNt_name(String nt_name) {
        this.nt_name = nt_name;
    }

    /**
     * Returns nt_newlymsg, but its capital N differs from setNt_newlymsg, so bean introspection
     * sees a read-only nt_Newlymsg property and a separate write-only nt_newlymsg property.
     */
    public String getNt_Newlymsg() {
        return nt_newlymsg;
    }

    public void setNt_newlymsg(String nt_newlymsg) {
        this.nt_newlymsg = nt_newlymsg;
    }

    public String getNt_newlymsg_date() {
        return nt_newlymsg_date;
    }

    public void setNt_newlymsg_date(String nt_newlymsg_date) {
        this.nt_newlymsg_date = nt_newlymsg_date;
    }

    public int getNt_msgcnt() {
        return nt_msgcnt;
    }

    public void setNt_msgcnt(int nt_msgcnt) {
        this.nt_msgcnt = nt_msgcnt;
    }

    public boolean isOpenState() {
        return openState;
    }

    public void setOpenState(boolean openState) {
        this.openState = openState;
    }
}
