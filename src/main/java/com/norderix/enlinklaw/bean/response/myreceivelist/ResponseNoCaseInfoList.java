/*
 * Response for the details of a no-case receivable, holding two lists: paper invoices (iv_list)
 * and electronic invoices (bill_list). The two inner row types are parallel. Each has an ID, date,
 * invoice amount, receivable total, not-yet-received amount, currency, status code and status
 * name, all as Strings. ResponseNoCaseTotalList has one field for each of these and tags a row's
 * source with IsNoCaseInfoIvList (0) or IsNoCaseInfoBillList (1), so a change to either row type
 * may need a matching change there. Nothing here computes or checks amounts.
 */
package com.norderix.enlinklaw.bean.response.myreceivelist;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

public class ResponseNoCaseInfoList extends ResponseObject {

    /** 请款单 */
    private List<NoCaseInfoIvList> iv_list;
    /** 电子请款单 */
    private List<NoCaseInfoBillList> bill_list;

    /**
     * @return 请款单
     */
    public List<NoCaseInfoIvList> getIvList() {
        // Returns the stored list reference itself, so changes a caller makes to it show in this
        // object; null if never set.
        return iv_list;
    }

    /**
     * @param iv_list
     *            请款单
     */
    public void setIvList(List<NoCaseInfoIvList> iv_list) {
        // Stores the given reference without copying and accepts a null or empty list.
        this.iv_list = iv_list;
    }

    /**
     * @return 电子请款单
     */
    public List<NoCaseInfoBillList> getBillList() {
        // Works like getIvList and returns the stored reference or null; for callers, an empty
        // list and a missing list are different cases.
        return bill_list;
    }

    /**
     * @param bill_list
     *            电子请款单
     */
    public void setBillList(List<NoCaseInfoBillList> bill_list) {
        this.bill_list = bill_list;
    }

    /**
     * A non-static inner class, so by Java rules each row needs an enclosing
     * ResponseNoCaseInfoList instance to be created.
     */
    public class NoCaseInfoIvList {
        /** 请款单号 */
        private String pay_iv_id;
        /** 请款单日期 */
        private String pay_iv_date;
        /** 请款金额 */
        private String pay_iv_amount;
        /** 应收金额 */
        private String pay_iv_total;
        /** 未收金额 */
        private String pay_iv_amount_noyet;
        /** 币种 */
        private String pay_iv_currency;
        /** 请款单状态 */
        private String pay_iv_status;
        /**状态名称 */
        private String pay_iv_status_name;
        
        /**
         * @return 请款单号
         */
        public String getPayIvId() {
            return pay_iv_id;
        }

        /**
         * @return 请款单日期
         */
        public String getPayIvDate() {
            return pay_iv_date;
        }

        /**
         * @return 请款金额
         */
        public String getPayIvAmount() {
            // Invoice amount, receivable total and not-yet-received amount are three separate
            // strings; no sum or difference among them is computed or checked.
            return pay_iv_amount;
        }

        /**
         * @return 应收金额
         */
        public String getPayIvTotal() {
            return pay_iv_total;
        }

        /**
         * @return 未收金额
         */
        public String getPayIvAmountNotYet() {
            // The getter and setter names spell NotYet while the field is pay_iv_amount_noyet;
            // renaming one does not rename the other.
            return pay_iv_amount_noyet;
        }

        /**
         * @return 币种
         */
        public String getPayIvCurrency() {
            return pay_iv_currency;
        }

        /**
         * @return 请款单状态
         */
        public String getPayIvStatus() {
            // Status code and status name are independent; the name is not looked up from the
            // code.
            return pay_iv_status;
        }

        /**
         * @return 状态名称
         */
        public String getPayIvStatusName() {
            return pay_iv_status_name;
        }

        /**
         * @param pay_iv_id 请款单号
         */
        public void setPayIvId(String pay_iv_id) {
            // Setters store the argument as given, null included.
            this.pay_iv_id = pay_iv_id;
        }

        /**
         * @param pay_iv_date 请款单日期
         */
        public void setPayIvDate(String pay_iv_date) {
            this.pay_iv_date = pay_iv_date;
        }

        /**
         * @param pay_iv_amount 请款金额
         */
        public void setPayIvAmount(String pay_iv_amount) {
            this.pay_iv_amount = pay_iv_amount;
        }

        /**
         * @param pay_iv_total 应收金额
         */
        public void setPayIvTotal(String pay_iv_total) {
            this.pay_iv_total = pay_iv_total;
        }

        /**
         * @param pay_iv_amount_noyet 未收金额
         */
        public void setPayIvAmountNotYet(String pay_iv_amount_noyet) {
            // The value is a string, not a number, so "0" and "0.00" stay distinct values.
            this.pay_iv_amount_noyet = pay_iv_amount_noyet;
        }

        /**
         * @param pay_iv_currency 币种
         */
        public void setPayIvCurrency(String pay_iv_currency) {
            this.pay_iv_currency = pay_iv_currency;
        }

        /**
         * @param pay_iv_status 请款单状态
         */
        public void setPayIvStatus(String pay_iv_status) {
            this.pay_iv_status = pay_iv_status;
        }

        /**
         * @param pay_iv_status_name 状态名称
         */
        public void setPayIvStatusName(String pay_iv_status_name) {
            this.pay_iv_status_name = pay_iv_status_name;
        }
    }

    /**
     * Mirrors NoCaseInfoIvList field for field under bill_ names, and is also a non-static inner
     * class tied to an enclosing ResponseNoCaseInfoList.
     */
    public class NoCaseInfoBillList {
        /** 电子请款单号 */
        private String pay_bill_id;
        /** 电子请款单日期 */
        private String pay_bill_date;
        /** 电子请款金额 */
        private String pay_bill_amount;
        /** 应收金额 */
        private String pay_bill_total;
        /** 未收金额 */
        private String pay_bill_amount_noyet;
        /** 币种 */
        private String pay_bill_currency;
        /** 请款单状态 */
        private String pay_bill_status;
        /** 状态名称 */
        private String pay_bill_status_name;
        
        /**
         * @return 电子请款单号
         */
        public String getPayBillId() {
            return pay_bill_id;
        }

        /**
         * @return 电子请款单日期
         */
        public String getPayBillDate() {
            return pay_bill_date;
        }

        /**
         * @return 电子请款金额
         */
        public String getPayBillAmount() {
            // As for paper invoices, amount, total and not-yet amount are unrelated strings here,
            // with no consistency check.
            return pay_bill_amount;
        }

        /**
         * @return 应收金额
         */
        public String getPayBillTotal() {
            return pay_bill_total;
        }

        /**
         * @return 未收金额
         */
        public String getPayBillAmountNotYet() {
            return pay_bill_amount_noyet;
        }

        /**
         * @return 币种
         */
        public String getPayBillCurrency() {
            return pay_bill_currency;
        }

        /**
         * @return 请款单状态
         */
        public String getPayBillStatus() {
            // Holds the status code; the readable name sits in pay_bill_status_name and is set
            // separately.
            return pay_bill_status;
        }

        /**
         * @return 状态名称
         */
        public String getPayBillStatusName() {
            return pay_bill_status_name;
        }

        /**
         * @param pay_bill_id 电子请款单号
         */
        public void setPayBillId(String pay_bill_id) {
            this.pay_bill_id = pay_bill_id;
        }

        /**
         * @param pay_bill_date 电子请款单日期
         */
        public void setPayBillDate(String pay_bill_date) {
            this.pay_bill_date = pay_bill_date;
        }

        /**
         * @param pay_bill_amount 电子请款金额
         */
        public void setPayBillAmount(String pay_bill_amount) {
            this.pay_bill_amount = pay_bill_amount;
        }

        /**
         * @param pay_bill_total 应收金额
         */
        public void setPayBillTotal(String pay_bill_total) {
            this.pay_bill_total = pay_bill_total;
        }

        /**
         * @param pay_bill_amount_noyet 未收金额
         */
        public void setPayBillAmountNotYet(String pay_bill_amount_noyet) {
            // Stored as given; like the other amounts it is text and is not parsed.
            this.pay_bill_amount_noyet = pay_bill_amount_noyet;
        }

        /**
         * @param pay_bill_currency 币种
         */
        public void setPayBillCurrency(String pay_bill_currency) {
            this.pay_bill_currency = pay_bill_currency;
        }

        /**
         * @param pay_bill_status 请款单状态
         */
        public void setPayBillStatus(String pay_bill_status) {
            this.pay_bill_status = pay_bill_status;
        }

        /**
         * @param pay_bill_status_name 状态名称
         */
        public void setPayBillStatusName(String pay_bill_status_name) {
            // Setting the name does not change the status code, so both must be set to stay in
            // step.
            this.pay_bill_status_name = pay_bill_status_name;
        }
    }

}
