/*
 * Holds the detail record of a charge: the outer class binds ResponseCommon's type parameter to
 * its nested item, and the item stores seventeen fields with one getter and one setter each. Every
 * field except ch_convert_ratio is a string. The ratio is a float, so it reads 0 when never set.
 * The item implements Serializable with a fixed version id, and a few accessor names differ from
 * their field names.
 */
package com.norderix.elinklaw.bean.response.feecharge;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.io.Serializable;

public class ResponseReimbursementApplicationDetail
        extends ResponseCommon<ResponseReimbursementApplicationDetail.ResponseReimbursementApplicationDetailItem> {

    /**
     * Non-static inner class: each instance keeps a reference to its enclosing
     * ResponseReimbursementApplicationDetail, and Java serialization of the item also writes that
     * enclosing object.
     */
    public class ResponseReimbursementApplicationDetailItem implements Serializable {

        /**
         * Fixed version id, so serialized data written before a field is added still loads, with
         * the added field left at its default.
         */
        private static final long serialVersionUID = 1L;
        private String ch_amount;
        private String ch_cancel_reason;
        private String ch_case_id;
        private String ch_case_name;
        private String ch_charge_date;
        private String ch_charge_id;
        private String ch_charge_type;
        private String ch_charge_type_name;
        private String ch_client_id;
        private String ch_client_name;
        /**
         * Primitive float, unlike the string fields, so an unset ratio reads 0.0f rather than
         * null; a parsed amount of 100 times an unset ratio gives 0.
         */
        private float ch_convert_ratio;
        private String ch_currency;
        private String ch_currency_name;
        private String ch_memo;
        private String ch_status;
        private String ch_status_name;
        private String ch_who_cancel_name;

        public String getChAmount() {
            return ch_amount;
        }

        /**
         * Reads ch_cancel_reason, which is written by setChCancelReason, so the getter and setter
         * names do not match.
         */
        public String getChCanelReason() {
            return ch_cancel_reason;
        }

        public String getChCaseId() {
            return ch_case_id;
        }

        public String getChCaseName() {
            return ch_case_name;
        }

        public String getChChargeDate() {
            return ch_charge_date;
        }

        public String getChChargeId() {
            return ch_charge_id;
        }

        public String getChChargeType() {
            return ch_charge_type;
        }

        public String getChChargeTypeName() {
            return ch_charge_type_name;
        }

        public String getChClientId() {
            return ch_client_id;
        }

        public String getChClientName() {
            return ch_client_name;
        }

        public float getChConvertRatio() {
            return ch_convert_ratio;
        }

        public String getChCurrency() {
            return ch_currency;
        }

        public String getChCurrencyName() {
            return ch_currency_name;
        }

        /**
         * Reads ch_memo under the name Remark; setChRemark writes the same field.
         */
        public String getChRemark() {
            return ch_memo;
        }

        public String getChStatus() {
            return ch_status;
        }

        public String getChStatusName() {
            return ch_status_name;
        }

        public String getChWhoCancelName() {
            return ch_who_cancel_name;
        }

        public void setChAmount(String ch_amount) {
            this.ch_amount = ch_amount;
        }

        public void setChCancelReason(String ch_cancel_reason) {
            this.ch_cancel_reason = ch_cancel_reason;
        }

        public void setChCaseId(String ch_case_id) {
            this.ch_case_id = ch_case_id;
        }

        public void setChCaseName(String ch_case_name) {
            this.ch_case_name = ch_case_name;
        }

        public void setChChargeDate(String ch_charge_date) {
            this.ch_charge_date = ch_charge_date;
        }

        public void setChChargeId(String ch_charge_id) {
            this.ch_charge_id = ch_charge_id;
        }

        public void setChChargeType(String ch_charge_type) {
            this.ch_charge_type = ch_charge_type;
        }

        public void setChChargeTypeName(String ch_charge_type_name) {
            this.ch_charge_type_name = ch_charge_type_name;
        }

        public void setChClientId(String ch_client_id) {
            this.ch_client_id = ch_client_id;
        }

        public void setChClientName(String ch_client_name) {
            this.ch_client_name = ch_client_name;
        }

        /**
         * Takes a primitive float, so the ratio cannot be returned to an unset state; 0 is the
         * only fallback value.
         */
        public void setChConvertRatio(float ch_convert_ratio) {
            this.ch_convert_ratio = ch_convert_ratio;
        }

        public void setChCurrency(String ch_currency) {
            this.ch_currency = ch_currency;
        }

        public void setChCurrencyName(String ch_currency_name) {
            this.ch_currency_name = ch_currency_name;
        }

        public void setChRemark(String ch_memo) {
            this.ch_memo = ch_memo;
        }

        /**
         * Writes ch_status, the field getChStatus reads.
         */
        public void setChStatue(String ch_status) {
            this.ch_status = ch_status;
        }

        public void setChStatusName(String ch_status_name) {
            this.ch_status_name = ch_status_name;
        }

        public void setChWhoCancelName(String ch_who_cancel_name) {
            this.ch_who_cancel_name = ch_who_cancel_name;
        }
    }
}
