/*
 * Holds a traffic accident fee result: ResponseProportionCalculator is bound to
 * ResponseTrafficInjuryFeeAmountItem. That item carries an injury level id, an anmelden string, an
 * area id and an int age, along with two lists of name-amount entries, B and T. Each list has its
 * own entry class with identical fields. Values are only stored and returned.
 */
package com.norderix.elinklaw.bean.response.lawyercalculator;

import com.norderix.elinklaw.bean.response.ResponseProportionCalculator;

import java.util.List;

/**
 * 交通事故费用计算器
 */
public class ResponseTrafficInjuryFeeAmount extends
        ResponseProportionCalculator<ResponseTrafficInjuryFeeAmount.ResponseTrafficInjuryFeeAmountItem> {

    /**
     * This is a non-static inner class, so plain code creates it as outer.new
     * ResponseTrafficInjuryFeeAmountItem() from an enclosing ResponseTrafficInjuryFeeAmount.
     */
    public class ResponseTrafficInjuryFeeAmountItem {
        private String injurylevel_id;
        private String anmelden;
        private String area_id;
        /**
         * Age is the only numeric field. It reads 0 when it has never been set, which cannot be
         * told apart from a real age of 0.
         */
        private int age;
        private List<ResponseTrafficInjuryFeeAmountItemListB> item_list_b;
        private List<ResponseTrafficInjuryFeeAmountItemListT> item_list_t;

        public int getAge() {
            return this.age;
        }

        public String getAnmelden() {
            return this.anmelden;
        }

        public String getAreaId() {

            return this.area_id;
        }

        /**
         * Getter names use camel case, for example getInjuryLevelId for injurylevel_id, while the
         * fields keep their stored names.
         */
        public String getInjuryLevelId() {
            return this.injurylevel_id;
        }

        public List<ResponseTrafficInjuryFeeAmountItemListB> getItemListB() {

            return this.item_list_b;
        }

        public List<ResponseTrafficInjuryFeeAmountItemListT> getItemListT() {

            return this.item_list_t;
        }

        public void setAge(int age) {

            this.age = age;
        }

        public void setAnmelden(String anmelden) {

            this.anmelden = anmelden;
        }

        public void setAreaId(String areaId) {

            this.area_id = areaId;
        }

        public void setInjuryLevelId(String injuryLevelId) {

            this.injurylevel_id = injuryLevelId;
        }

        public void setItemListB(List<ResponseTrafficInjuryFeeAmountItemListB> itemListB) {

            this.item_list_b = itemListB;
        }

        public void setItemListT(List<ResponseTrafficInjuryFeeAmountItemListT> itemListT) {

            this.item_list_t = itemListT;
        }

        /**
         * Entry for list B; its amount is a string kept exactly as it was set.
         */
        public class ResponseTrafficInjuryFeeAmountItemListB {
            private String lf_amount;
            private String lf_name;

            public String getLfAmount() {

                return this.lf_amount;
            }

            public String getLfName() {

                return this.lf_name;
            }

            public void setLfAmount(String lfAmount) {

                this.lf_amount = lfAmount;
            }

            public void setLfName(String lfName) {

                this.lf_name = lfName;
            }
        }

        /**
         * Entry for list T, with the same fields as B but as a distinct type.
         */
        public class ResponseTrafficInjuryFeeAmountItemListT {
            private String lf_amount;
            private String lf_name;

            public String getLfAmount() {

                return this.lf_amount;
            }

            public String getLfName() {

                return this.lf_name;
            }

            public void setLfAmount(String lfAmount) {

                this.lf_amount = lfAmount;
            }

            public void setLfName(String lfName) {

                this.lf_name = lfName;
            }



        }

    }

}
