/*
 * Identifies a single fee entry to fetch details for, by employee id and charge id.
 */
package com.norderix.elinklaw.bean.request.feecharge;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * @Package com.norderix.elinklaw.bean.request.feecharge
 * @Description: 我的费用（我的费用—详细）
 */
public class RequestReimburseApplicationDetail extends RequestAttach {
    public static final String REQUEST_KEY = "myfeechargeinfo";
    /**
     * userID : 员工ID
     */
    private String userID;
    // . [ch_charge_id] 费用ID
    private String ch_charge_id;

    public String getChChargeId() {
        return ch_charge_id;
    }

    /**
     * Accessor names use Id while the field is userID, so a getter-based mapping sees userId
     * rather than userID.
     */
    public String getUserId() {
        return userID;
    }

    public void setChChargeId(String ch_charge_id) {
        this.ch_charge_id = ch_charge_id;
    }

    public void setUserId(String userID) {
        this.userID = userID;
    }

}
