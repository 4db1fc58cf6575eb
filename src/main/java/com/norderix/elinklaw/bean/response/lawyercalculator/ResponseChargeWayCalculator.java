/*
 * Carries a charge-way calculator reply as data: ResponseProportionCalculator is bound to
 * LayerCalculatorInfoChargeWay, which holds a name, a text amount and a list of LfItem lines.
 * These nested types have the same shape as those in ResponseChargeCalculator but are separate
 * classes, so values cannot be passed between the two without copying.
 */
package com.norderix.elinklaw.bean.response.lawyercalculator;

import com.norderix.elinklaw.bean.response.ResponseProportionCalculator;

import java.util.List;

public class ResponseChargeWayCalculator extends ResponseProportionCalculator<ResponseChargeWayCalculator.LayerCalculatorInfoChargeWay> {
    /**
     * A single name and amount pair, both kept as strings exactly as they were set.
     */
    public static class LfItem {
        private String lf_name;
        private String lf_amount;

        public String getLf_amount() {
            return lf_amount;
        }

        public void setLf_amount(String lf_amount) {
            this.lf_amount = lf_amount;
        }

        public String getLf_name() {
            return lf_name;
        }

        public void setLf_name(String lf_name) {
            this.lf_name = lf_name;
        }
    }

    public static class LayerCalculatorInfoChargeWay {
        private String lf_amount;
        private String lf_name;
        private List<LfItem> lf_item;

        public String getLf_amount() {
            return lf_amount;
        }

        public List<LfItem> getLf_item() {
            return lf_item;
        }

        public String getLf_name() {
            return lf_name;
        }

        public void setLf_amount(List<LfItem> lf_item) {
            this.lf_item = lf_item;
        }

        public void setLf_name(String lf_name) {
            this.lf_name = lf_name;
        }

        public void setLf_amount(String lf_amount) {
            this.lf_amount = lf_amount;
        }
    }

}
