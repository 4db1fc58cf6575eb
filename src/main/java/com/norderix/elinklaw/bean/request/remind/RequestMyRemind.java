/*
 * Requests the user's reminders. RequestCommon is parameterised with List<MyRemind>, which ties
 * this request to that list type, and one flag is added that defaults to false.
 */
package com.norderix.elinklaw.bean.request.remind;

import com.norderix.elinklaw.bean.request.RequestCommon;
import com.norderix.elinklaw.bean.response.remind.MyRemind;

import java.util.List;

public class RequestMyRemind extends RequestCommon<List<MyRemind>> {
    private boolean is_enter_detail; //是否进入详情
    public boolean isIs_enter_detail() {
        return is_enter_detail;
    }

    public void setIs_enter_detail(boolean is_enter_detail) {
        this.is_enter_detail = is_enter_detail;
    }
}
