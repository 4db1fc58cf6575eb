/*
 * Holds a loan interest result: ResponseProportionCalculator is bound to
 * ResponseLoanInterestAmountItem. That item stores days, interest and rate as strings, plus a list
 * of ItemList rows that each pair a rate string with a time string. Nothing is calculated here;
 * callers set and read each field.
 */
package com.norderix.elinklaw.bean.response.lawyercalculator;

import com.norderix.elinklaw.bean.response.ResponseProportionCalculator;

import java.util.List;

public class ResponseLoanInterestAmount extends ResponseProportionCalculator<ResponseLoanInterestAmount.ResponseLoanInterestAmountItem> {

    public class ResponseLoanInterestAmountItem {
        /**
         * The day count is kept as text, not as a number.
         */
        private String days;
        private String interest;
        private List<ItemList> item_list;
        private String rate;

        public String getDays() {
            return this.days;
        }

        public String getInterest() {
            return this.interest;
        }

        public List<ItemList> getItemList() {
            return this.item_list;
        }

        public String getRate() {
            return this.rate;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public void setItemList(List<ItemList> itemList) {
            this.item_list = itemList;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        /**
         * One row of the list. It is inner to the item, so creating it needs an item instance, and
         * its getters return ratestr and timestr as stored.
         */
        public class ItemList {
            private String ratestr;
            private String timestr;
            public String getRateStr() {
                return this.ratestr;
            }
            public String getTimeStr() {
                return this.timestr;
            }
            public void setRateStr(String rateStr) {
                this.ratestr = rateStr;
            }
            public void setTimeStr(String timeStr) {
                this.timestr = timeStr;
            }
        }

    }

}
