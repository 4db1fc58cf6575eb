/*
 * Models the result of a work-injury fee calculation: ResponseProportionCalculator is bound to
 * ResponseIndustriaInjuryFeeAmountItem, which holds a multi flag, a type string and four lists of
 * name-amount entries named B, C, M and T. Each list has its own entry class with the same two
 * string fields, so an entry of one list cannot be stored in another. The classes only hold
 * values, and the getters return the stored lists as they are, which is null until they are set.
 */
package com.norderix.elinklaw.bean.response.lawyercalculator;

import com.norderix.elinklaw.bean.response.ResponseProportionCalculator;

import java.util.List;

/**
 * 工伤费用计算实体类
 */
public class ResponseIndustriaInjuryFeeAmount extends
        ResponseProportionCalculator<ResponseIndustriaInjuryFeeAmount.ResponseIndustriaInjuryFeeAmountItem> {

    /**
     * This is a non-static inner class, so plain Java code can only create it through an enclosing
     * instance, as outer.new ResponseIndustriaInjuryFeeAmountItem().
     */
    public class ResponseIndustriaInjuryFeeAmountItem {

        /**
         * Kept as an int and returned as it is; it reads 0 when it has never been set.
         */
        private int lf_is_multi;
        private String lf_type;
        private List<ResponseIndustrialInjuryFeeAmountItemListB> item_list_b;
        private List<ResponseIndustrialInjuryFeeAmountItemListC> item_list_c;
        private List<ResponseIndustrialInjuryFeeAmountItemListM> item_list_m;
        private List<ResponseIndustrialInjuryFeeAmountItemListT> item_list_t;

        /**
         * The accessors use camel-case names while the fields keep their underscore names, so
         * renaming a field does not change any method name, and renaming a method does not change
         * any field.
         */
        public int getLfIsMulti() {
            return lf_is_multi;
        }

        public String getLfType() {
            return lf_type;
        }

        public List<ResponseIndustrialInjuryFeeAmountItemListB> getItemListB() {
            return item_list_b;
        }

        public List<ResponseIndustrialInjuryFeeAmountItemListC> getItemListC() {
            return item_list_c;
        }

        public List<ResponseIndustrialInjuryFeeAmountItemListM> getItemListM() {
            return item_list_m;
        }

        public List<ResponseIndustrialInjuryFeeAmountItemListT> getItemListT() {
            return item_list_t;
        }

        public void setLfIsMulti(int lf_is_multi) {
            this.lf_is_multi = lf_is_multi;
        }

        public void setLfType(String lf_type) {
            this.lf_type = lf_type;
        }

        public void setItemListB(List<ResponseIndustrialInjuryFeeAmountItemListB> item_list_b) {
            this.item_list_b = item_list_b;
        }

        public void setItemListC(List<ResponseIndustrialInjuryFeeAmountItemListC> item_list_c) {
            this.item_list_c = item_list_c;
        }

        public void setItemListM(List<ResponseIndustrialInjuryFeeAmountItemListM> item_list_m) {
            this.item_list_m = item_list_m;
        }

        public void setItemListT(List<ResponseIndustrialInjuryFeeAmountItemListT> item_list_t) {
            this.item_list_t = item_list_t;
        }

        /**
         * Entry for list B. Like the C, M and T entries, it is an inner class of the item, so
         * creating one needs an item instance, for example item.new
         * ResponseIndustrialInjuryFeeAmountItemListB().
         */
        public class ResponseIndustrialInjuryFeeAmountItemListB {
            private String lf_amount;
            private String lf_name;

            public String getLfAmount() {
                return lf_amount;
            }

            public String getLfName() {
                return lf_name;
            }

            /**
             * Stores the amount as text without checking it, so a value such as "12.50", or an
             * empty string, is kept unchanged.
             */
            public void setLfAmount(String lf_amount) {
                this.lf_amount = lf_amount;
            }

            public void setLfName(String lf_name) {
                this.lf_name = lf_name;
            }

        }

        public class ResponseIndustrialInjuryFeeAmountItemListC {
            private String lf_amount;
            private String lf_name;

            public String getLfAmount() {
                return lf_amount;
            }

            public String getLfName() {
                return lf_name;
            }

            public void setLfAmount(String lf_amount) {
                this.lf_amount = lf_amount;
            }

            public void setLfName(String lf_name) {
                this.lf_name = lf_name;
            }
        }

        public class ResponseIndustrialInjuryFeeAmountItemListM {
            private String lf_amount;
            private String lf_name;

            public String getLfAmount() {
                return lf_amount;
            }

            public String getLfName() {
                return lf_name;
            }

            public void setLfAmount(String lf_amount) {
                this.lf_amount = lf_amount;
            }

            public void setLfName(String lf_name) {
                this.lf_name = lf_name;
            }
        }

        /**
         * Entry for list T, with the same shape as B; its amount and name start as null.
         */
        public class ResponseIndustrialInjuryFeeAmountItemListT {
            private String lf_amount;
            private String lf_name;

            public String getLfAmount() {
                return lf_amount;
            }

            public String getLfName() {
                return lf_name;
            }

            public void setLfAmount(String lf_amount) {
                this.lf_amount = lf_amount;
            }

            public void setLfName(String lf_name) {
                this.lf_name = lf_name;
            }
        }

    }

}
