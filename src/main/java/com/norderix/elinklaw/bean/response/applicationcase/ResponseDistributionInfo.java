/*
 * Describes how a case is distributed: case and client ids, a base amount with a flag and memo, an
 * allocation style id and name, and a list of per-employee shares. The item is a static nested
 * class and needs no enclosing response, while each share in the list is an inner class bound to
 * an item instance. Both classes implement Serializable with a fixed serialVersionUID. Every
 * value, amounts and percentages included, is kept as text with no parsing or arithmetic.
 */
package com.norderix.elinklaw.bean.response.applicationcase;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.io.Serializable;
import java.util.List;

public class ResponseDistributionInfo extends ResponseCommon<ResponseDistributionInfo.ResponseDistributionInfoItem> {

    /**
     * Static, so it can be created on its own. Java serialization also needs every field value to
     * be serializable, which includes the runtime class of the list stored in lawalloc_list.
     */
    public static class ResponseDistributionInfoItem implements Serializable{

        /**
         * A fixed UID lets data written by an earlier build still be read after a recompile, as
         * long as the field changes stay compatible. Removing a field or changing its type can
         * still fail.
         */
        private static final long serialVersionUID = 1L;
        /**
         * 公共属性
         */
        private String ca_case_id;
        private String ca_client_id;
        /**
         * Amount, flag and memo are independent strings. No check ties the flag to whether the
         * amount is filled, and no format is enforced.
         */
        private String ca_alloc_base_amount;
        private String ca_is_base_alloc;
        private String ca_alloc_base_amount_memo;
        private String ca_alloc_style_id;
        private String ca_alloc_style_name;
        /**
         * 用于 列表中
         */
        private List<DistributeList> lawalloc_list;

        public String getCa_case_id() {
            return ca_case_id;
        }

        public void setCa_case_id(String ca_case_id) {
            this.ca_case_id = ca_case_id;
        }

        public String getCa_client_id() {
            return ca_client_id;
        }

        public void setCa_client_id(String ca_client_id) {
            this.ca_client_id = ca_client_id;
        }

        public String getCa_alloc_base_amount() {
            return ca_alloc_base_amount;
        }

        public void setCa_alloc_base_amount(String ca_alloc_base_amount) {
            this.ca_alloc_base_amount = ca_alloc_base_amount;
        }

        public String getCa_is_base_alloc() {
            return ca_is_base_alloc;
        }

        public void setCa_is_base_alloc(String ca_is_base_alloc) {
            this.ca_is_base_alloc = ca_is_base_alloc;
        }

        public String getCa_alloc_base_amount_memo() {
            return ca_alloc_base_amount_memo;
        }

        public void setCa_alloc_base_amount_memo(String ca_alloc_base_amount_memo) {
            this.ca_alloc_base_amount_memo = ca_alloc_base_amount_memo;
        }

        public String getCa_alloc_style_id() {
            return ca_alloc_style_id;
        }

        public void setCa_alloc_style_id(String ca_alloc_style_id) {
            this.ca_alloc_style_id = ca_alloc_style_id;
        }

        /**
         * Only this pair switches to camel-case accessor names. The other fields here keep the
         * underscore style in their accessors.
         */
        public String getCaAllocStyleName() {
            return ca_alloc_style_name;
        }

        public void setCaAllocStyleName(String ca_alloc_style_name) {
            this.ca_alloc_style_name = ca_alloc_style_name;
        }

        public List<DistributeList> getLawalloc_list() {
            return lawalloc_list;
        }

        public void setLawalloc_list(List<DistributeList> lawalloc_list) {
            this.lawalloc_list = lawalloc_list;
        }

        /**
         * Inner class, so each share keeps a hidden reference to its enclosing item. Serializing a
         * share therefore writes that item as well, which works only because the item is
         * Serializable too.
         */
        public class DistributeList implements Serializable{
            private static final long serialVersionUID = 1L;

            private String cld_emp_id ;

            private String cld_emp_name;

            /**
             * Percent and ratio are separate strings. Neither is derived from the other, and no
             * sum across the list is checked.
             */
            private String cld_percent;

            private String cld_task_type_name;

            private String cld_alloc_ratio;

            private String cld_alloc_title;

            private String dp_description ;

            public String getCld_emp_id() {
                return cld_emp_id;
            }

            public void setCld_emp_id(String cld_emp_id) {
                this.cld_emp_id = cld_emp_id;
            }

            public String getCld_emp_name() {
                return cld_emp_name;
            }

            public void setCld_emp_name(String cld_emp_name) {
                this.cld_emp_name = cld_emp_name;
            }

            public String getCld_percent() {
                return cld_percent;
            }

            public void setCld_percent(String cld_percent) {
                this.cld_percent = cld_percent;
            }

            public String getCld_task_type_name() {
                return cld_task_type_name;
            }

            public void setCld_task_type_name(String cld_task_type_name) {
                this.cld_task_type_name = cld_task_type_name;
            }

            public String getCld_alloc_ratio() {
                return cld_alloc_ratio;
            }

            public void setCld_alloc_ratio(String cld_alloc_ratio) {
                this.cld_alloc_ratio = cld_alloc_ratio;
            }

            public String getCld_alloc_title() {
                return cld_alloc_title;
            }

            public void setCld_alloc_title(String cld_alloc_title) {
                this.cld_alloc_title = cld_alloc_title;
            }

            /**
             * Reads dp_description; the accessor drops the underscore style used by the other
             * fields here.
             */
            public String getDpDescription() {
                return dp_description;
            }

            public void setDpDescription(String dp_description) {
                this.dp_description = dp_description;
            }
        }
    }
}
