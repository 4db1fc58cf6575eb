/*
 * Response for the list of receivables waiting for collection. ResponseCommon is typed on the
 * inner item, and each item carries an ID, date, case name, amount, currency code and name, and a
 * status. All are Strings returned unchanged.
 */
package com.norderix.enlinklaw.bean.response.myreceivelist;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.io.Serializable;

public class ResponseWaitingForReceiveList extends ResponseCommon<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem> {
    /**
     * Implements Serializable with serialVersionUID fixed at 1L, so adding or removing fields
     * keeps the same stream ID, and older serialized forms are read with default values for new
     * fields. As a non-static inner class, each instance also holds a reference to its enclosing
     * ResponseWaitingForReceiveList.
     */
    public class ResponseWaitingForReceiveItem implements Serializable {
        /** serialVersionUID */
        private static final long serialVersionUID = 1L;
        /** 应收款ID */
        private String pay_id;
        /** 日期 */
        private String pay_date;
        /** 案件名称 */
        private String pay_remarks;
        /** 金额 */
        private String pay_amount;
        /** 币种 */
        private String pay_currency;
        /** 币种名称 */
        private String pay_currency_name;
        /** 状态 */
        private String pay_style;

        /**
         * @return 应收款ID
         */
        public String getPayId() {
            return pay_id;
        }

        /**
         * @return 日期
         */
        public String getPayDate() {
            return pay_date;
        }

        /**
         * @return 案件名称
         */
        public String getPayRemarks() {
            // The case name is stored in the remarks field and accessors, the same naming used by
            // the request filter in RequestWaitingForReceiveList.
            return pay_remarks;
        }

        /**
         * @return 金额
         */
        public String getPayAmount() {
            return pay_amount;
        }

        /**
         * @return 币种
         */
        public String getPayCurrency() {
            // Currency code and currency name are kept separately, and neither is derived from the
            // other.
            return pay_currency;
        }

        /**
         * @return 币种名称
         */
        public String getPayCurrencyName() {
            return pay_currency_name;
        }

        /**
         * @return 状态
         */
        public String getPayStyle() {
            // The status is held in pay_style and exposed as getPayStyle/setPayStyle; unlike the
            // other list items, there is no separate status name.
            return pay_style;
        }

        /**
         * @param pay_id 应收款ID
         */
        public void setPayId(String pay_id) {
            this.pay_id = pay_id;
        }

        /**
         * @param pay_date 日期
         */
        public void setPayDate(String pay_date) {
            this.pay_date = pay_date;
        }

        /**
         * @param pay_remarks 案件名称
         */
        public void setPayRemarks(String pay_remarks) {
            this.pay_remarks = pay_remarks;
        }

        /**
         * @param pay_amount 金额
         */
        public void setPayAmount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        /**
         * @param pay_currency 币种
         */
        public void setPayCurrency(String pay_currency) {
            this.pay_currency = pay_currency;
        }

        /**
         * @param pay_currency_name 币种名称
         */
        public void setPayCurrencyName(String pay_currency_name) {
            this.pay_currency_name = pay_currency_name;
        }

        /**
         * @param pay_style 状态
         */
        public void setPayStyle(String pay_style) {
            this.pay_style = pay_style;
        }

    }
}
