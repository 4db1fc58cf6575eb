/*
 * Holds four string values, un_d1 to un_d4, each read and written through its own getter and
 * setter with no checks; the class gives them no further meaning, and each stays null until set.
 */
package com.norderix.elinklaw.bean.response.remind;

public class ResponseNotificationRefDetail {
    private String un_d1;
    private String un_d2;
    private String un_d3;
    private String un_d4;

    public String getUn_d1() {
        return un_d1;
    }

    public void setUn_d1(String un_d1) {
        this.un_d1 = un_d1;
    }

    public String getUn_d2() {
        return un_d2;
    }

    public void setUn_d2(String un_d2) {
        this.un_d2 = un_d2;
    }

    public String getUn_d3() {
        return un_d3;
    }

    public void setUn_d3(String un_d3) {
        this.un_d3 = un_d3;
    }

    public String getUn_d4() {
        return un_d4;
    }

    public void setUn_d4(String un_d4) {
        this.un_d4 = un_d4;
    }

}
