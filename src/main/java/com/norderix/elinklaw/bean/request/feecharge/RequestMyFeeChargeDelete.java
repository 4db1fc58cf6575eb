/*
 * Builds a delete request whose entries name a fee by case id and charge id. The base class
 * RequestFeildListCommon is parameterized with that item type.
 */
package com.norderix.elinklaw.bean.request.feecharge;

import com.norderix.elinklaw.bean.request.RequestFeildListCommon;

/**
 * @description 我的费用―删除
 */
public class RequestMyFeeChargeDelete extends
        RequestFeildListCommon<RequestMyFeeChargeDelete.RequestMyFeeChargeDeleteItem> {
    public static final String REQUEST_KEY = "myfeechargedelete";

    /**
     * Non-static inner class, so each item needs an enclosing RequestMyFeeChargeDelete instance
     * before it can be created.
     */
    public class RequestMyFeeChargeDeleteItem {

        // . [ch_case_id] 案件ID
        private String ch_case_id;
        // . [ch_charge_id] 费用ID
        private String ch_charge_id;

        public String getChCaseId() {
            return ch_case_id;
        }

        public String getChChargeId() {
            return ch_charge_id;
        }

        public void setChCaseId(String ch_case_id) {
            this.ch_case_id = ch_case_id;
        }

        public void setChChargeId(String ch_charge_id) {
            this.ch_charge_id = ch_charge_id;
        }

    }
}
