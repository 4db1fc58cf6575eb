/*
 * Response body for the receivables list. The class fixes ResponseCommon's type parameter to its
 * inner item type, so list handling comes from that base class and each element is a
 * ResponseMyReceiveListItem. An item describes one receivable by its ID, date, amount, currency,
 * case, client, linked invoice and status. All values are Strings stored and returned unchanged,
 * and nothing here converts amounts or dates.
 */
package com.norderix.enlinklaw.bean.response.myreceivelist;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseMyReceiveList extends ResponseCommon<ResponseMyReceiveList.ResponseMyReceiveListItem> {
    /**
     * A non-static inner class, so by Java rules each item instance is tied to an enclosing
     * ResponseMyReceiveList instance and cannot be created with a plain new outside one.
     */
    public class ResponseMyReceiveListItem {
        /** 应收款ID */
        private String pay_id;
        /** 日期 */
        private String pay_date;
        /** 应收金额 */
        private String pay_amount;
        /** 案件ID */
        private String pay_case_id;
        /** 案件名称 */
        private String pay_case_name;
        /** 客户ID */
        private String pay_client_id;
        /** 客户名称 */
        private String pay_client_name;
        /** 币种 */
        private String pay_currency;
        /** 请款的发票ID */
        private String pay_iv_id;
        /** 请款金额 */
        private String pay_iv_amount;
        /** 状态 */
        private String pay_status;
        /** 状态名称 */
        private String pay_status_name;

        /**
         * @return 应收款ID
         */
        public String getPayId() {
            // Returned as stored, or null if never set.
            return pay_id;
        }

        /**
         * @return 日期
         */
        public String getPayDate() {
            return pay_date;
        }

        /**
         * @return 应收金额
         */
        public String getPayAmount() {
            // The receivable amount and the invoice amount are separate strings; no relation
            // between them is checked, such as one not exceeding the other.
            return pay_amount;
        }

        /**
         * @return 案件ID
         */
        public String getPayCaseId() {
            // Case ID and case name are filled independently and may disagree; neither is looked
            // up from the other.
            return pay_case_id;
        }

        /**
         * @return 案件名称
         */
        public String getPayCaseName() {
            return pay_case_name;
        }

        /**
         * @return 客户ID
         */
        public String getPayClientId() {
            return pay_client_id;
        }

        /**
         * @return 客户名称
         */
        public String getPayClientName() {
            return pay_client_name;
        }

        /**
         * @return 币种
         */
        public String getPayCurrency() {
            // The currency code is plain text; no conversion or formatting of the amounts is done
            // here.
            return pay_currency;
        }

        /**
         * @return 请款的发票ID
         */
        public String getPayIvId() {
            // Returns the linked invoice ID, which is paired with the invoice amount held in
            // pay_iv_amount.
            return pay_iv_id;
        }

        /**
         * @return 请款金额
         */
        public String getPayIvAmount() {
            return pay_iv_amount;
        }

        /**
         * @return 状态
         */
        public String getPayStatus() {
            // Both a status code and a status name are carried, and the name is not derived from
            // the code.
            return pay_status;
        }

        /**
         * @return 状态名称
         */
        public String getPayStatusName() {
            return pay_status_name;
        }

        /**
         * @param pay_id
         *            应收款ID
         */
        public void setPayId(String pay_id) {
            // Setters store the argument as given and accept null and empty strings.
            this.pay_id = pay_id;
        }

        /**
         * @param pay_date
         *            日期
         */
        public void setPayDate(String pay_date) {
            this.pay_date = pay_date;
        }

        /**
         * @param pay_amount
         *            应收金额
         */
        public void setPayAmount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        /**
         * @param pay_case_id
         *            案件ID
         */
        public void setPayCaseId(String pay_case_id) {
            this.pay_case_id = pay_case_id;
        }

        /**
         * @param pay_case_name
         *            案件名称
         */
        public void setPayCaseName(String pay_case_name) {
            this.pay_case_name = pay_case_name;
        }

        /**
         * @param pay_client_id
         *            客户ID
         */
        public void setPayClientId(String pay_client_id) {
            this.pay_client_id = pay_client_id;
        }

        /**
         * @param pay_client_name
         *            客户名称
         */
        public void setPayClientName(String pay_client_name) {
            this.pay_client_name = pay_client_name;
        }

        /**
         * @param pay_currency
         *            币种
         */
        public void setPayCurrency(String pay_currency) {
            this.pay_currency = pay_currency;
        }

        /**
         * @param pay_iv_id
         *            请款的发票ID
         */
        public void setPayIvId(String pay_iv_id) {
            this.pay_iv_id = pay_iv_id;
        }

        /**
         * @param pay_iv_amount
         *            请款金额
         */
        public void setPayIvAmount(String pay_iv_amount) {
            this.pay_iv_amount = pay_iv_amount;
        }

        /**
         * @param pay_status
         *            状态
         */
        public void setPayStatus(String pay_status) {
            // Setting the status leaves pay_status_name untouched, so the two can fall out of step
            // if only one is changed.
            this.pay_status = pay_status;
        }

        /**
         * @param pay_status_name
         *            状态名称
         */
        public void setPayStatusName(String pay_status_name) {
            this.pay_status_name = pay_status_name;
        }

    }

}
