/*
 * Models one entry in a list of case applications: identity, dates, status code with text and
 * colour, people, department, area, client, and a nested list of staff assigned to the case. Every
 * member is a plain get/set pair that stores and returns values unchanged, so any consistency
 * between related fields is left to the code that fills them. The item and its staff class are
 * both inner classes. A staff entry therefore needs an item instance, and an item needs a response
 * instance.
 */
package com.norderix.elinklaw.bean.response.applicationcase;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.util.List;

/**
 *  案件申请列表
 *
 */
public class ResponseMyCaseApplicationList extends ResponseCommon<ResponseMyCaseApplicationList.ResponseMyCaseApplicationListItem>{
    /**
     * Non-static, so creating an item needs an enclosing ResponseMyCaseApplicationList, as in
     * list.new ResponseMyCaseApplicationListItem().
     */
    public class ResponseMyCaseApplicationListItem{

        private String ca_case_id;          // 案件ID
        /**
         * title and ca_case_name below carry the same label but are separate fields. getTitle
         * returns only title, so filling one leaves the other null.
         */
        private String title;               // 案件名称
        private String  ca_case_date;       // 申请日期
        /**
         * Holds either a relative word or a date string. Nothing here derives it from ca_case_date
         * or ca_create_date, so it is only as current as the value last set.
         */
        private String caseCreateDate;      // "today" | "yesterday" | 其他日期
        /**
         * The status code, its text in ca_status and its colour string are set independently, so a
         * new code needs all three supplied together.
         */
        private String status;              // 案件状态 编码值
        private String ca_status_color;     // 案件状态的颜色 #000000形式
        private String ca_status;           // 案件状态 文本
        private String ca_category;         // 案件类型

        private String lawyerName;          // 主控律师名称
        /**
         * customerName and cl_client_name share a label but are separate fields with separate
         * accessors. lawyerName and ca_manager_name are likewise not linked.
         */
        private String customerName;        // 客户名称
        private String caseType;            // 案件类别
        private String acceptanceDate;       // 受理日期
        private String  record_status;      // 案源状态
        private String ca_creator;          // 创建人
        /**
         * Primitive int, so a row whose value was never set reads 0.
         */
        private int ca_process_cnt;         // 当前阶段行数
        private String ca_case_name;        // 案件名称
        private String ca_create_date;      // 创建日期
        private String ca_dept_id;          // 所属部门ID
        private String ca_dept_name;        // 所属部门
        private String ca_manager;          // 负责人
        private String ca_area_id;          // 所属区域ID
        private String ca_area_name;        // 所属区域 传字符串
        /**
         * Stays null until set. getCldEmplList returns the stored list itself, not a copy.
         */
        private List<CldEmplList> cld_empl_list;   // 接受案件人员集合
        private String cl_client_id;        // 客户ID
        private String cl_client_name;      // 客户名称
        private String ca_manager_name;     // 负责人名称

        public String getCaCaseId() {
            return ca_case_id;
        }

        public void setCaCaseId(String ca_case_id) {
            this.ca_case_id = ca_case_id;
        }

        public String getTitle() {

            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCaCaseDate() {
            return ca_case_date;
        }

        public void setCaCaseDate(String ca_case_date) {
            this.ca_case_date = ca_case_date;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {

            this.status = status;
        }

        public String getCaStatusColor() {
            return ca_status_color;
        }

        public void setCaStatusColor(String ca_status_color) {
            this.ca_status_color = ca_status_color;
        }

        public String getCaStatus() {
            return ca_status;
        }

        public void setCaStatus(String ca_status) {
            this.ca_status = ca_status;
        }

        public String getCaCategory() {
            return ca_category;
        }

        public void setCaCategory(String ca_category) {
            this.ca_category = ca_category;
        }

        public String getLawyerName() {
            return lawyerName;
        }

        public void setLawyerName(String lawyerName) {
            this.lawyerName = lawyerName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCaseType() {
            return caseType;
        }

        public void setCaseType(String caseType) {
            this.caseType = caseType;
        }

        public String getAcceptanceDate() {
            return acceptanceDate;
        }

        public void setAcceptanceDate(String acceptanceDate) {
            this.acceptanceDate = acceptanceDate;
        }

        public String getRecordStatus() {
            return record_status;
        }

        public void setRecordStatus(String record_status) {
            this.record_status = record_status;
        }

        public String getCaCreator() {
            return ca_creator;
        }

        public void setCaCreator(String ca_creator) {
            this.ca_creator = ca_creator;
        }

        public int getCaProcessCnt() {
            return ca_process_cnt;
        }

        public void setCaProcessCnt(int ca_process_cnt) {
            this.ca_process_cnt = ca_process_cnt;
        }

        public String getCaCaseName() {
            return ca_case_name;
        }

        public void setCaCaseName(String ca_case_name) {
            this.ca_case_name = ca_case_name;
        }

        public String getCaCreateDate() {
            return ca_create_date;
        }

        public void setCaCreateDate(String ca_create_date) {
            this.ca_create_date = ca_create_date;
        }

        /**
         * Reads caseCreateDate, not ca_create_date. getCaCreateDate and getCaseCreateDate look
         * alike but return different fields.
         */
        public String getCaseCreateDate() {
            return caseCreateDate;
        }

        public void setCaseCreateDate(String caseCreateDate) {
            this.caseCreateDate = caseCreateDate;
        }

        public String getCaDeptId() {
            return ca_dept_id;
        }

        public void setCaDeptId(String ca_dept_id) {
            this.ca_dept_id = ca_dept_id;
        }

        public String getCaDeptName() {
            return ca_dept_name;
        }

        public void setCaDeptName(String ca_dept_name) {
            this.ca_dept_name = ca_dept_name;
        }

        public String getCaManager() {
            return ca_manager;
        }

        public void setCaManager(String ca_manager) {
            this.ca_manager = ca_manager;
        }

        public String getCaAreaId() {
            return ca_area_id;
        }

        public void setCaAreaId(String ca_area_id) {
            this.ca_area_id = ca_area_id;
        }

        public String getCaAreaName() {
            return ca_area_name;
        }

        public void setCaAreaName(String ca_area_name) {
            this.ca_area_name = ca_area_name;
        }

        public List<CldEmplList> getCldEmplList() {
            return cld_empl_list;
        }

        public void setCldEmplList(List<CldEmplList> cld_empl_list) {
            this.cld_empl_list = cld_empl_list;
        }

        public String getClClientId() {
            return cl_client_id;
        }

        public void setClClientId(String cl_client_id) {
            this.cl_client_id = cl_client_id;
        }

        public String getClClientName() {
            return cl_client_name;
        }

        public void setClClientName(String cl_client_name) {
            this.cl_client_name = cl_client_name;
        }

        public String getCaManagerName() {
            return ca_manager_name;
        }

        public void setCaManagerName(String ca_manager_name) {
            this.ca_manager_name = ca_manager_name;
        }

        /**
         * Inner class of an inner class, so creating a staff entry needs an existing item, as in
         * item.new CldEmplList().
         */
        public class CldEmplList{
            private String cld_empl_id;          // 接受案件人员ID
            private String cld_empl_name;        // 接受案件人员名称
            private String cld_task_name;        // 接受事务名称
            /**
             * Contract cost is kept as text, and no number format is checked.
             */
            private String ca_contractCost;      // 合同费用
            /**
             * ca_status and ca_create_date hide the item's fields of the same names inside this
             * class. Its getters return the staff entry's own values, and the item's values are
             * reached through ResponseMyCaseApplicationListItem.this.
             */
            private String ca_status;            // 状态
            private String ca_create_date;       // 创建日期

            public String getCldEmplId() {
                return cld_empl_id;
            }

            public void setCldEmplId(String cld_empl_id) {
                this.cld_empl_id = cld_empl_id;
            }

            public String getCldEmplName() {
                return cld_empl_name;
            }

            public void setCldEmplName(String cld_empl_name) {
                this.cld_empl_name = cld_empl_name;
            }

            public String getCldTaskName() {
                return cld_task_name;
            }

            public void setCldTaskName(String cld_task_name) {
                this.cld_task_name = cld_task_name;
            }

            public String getCaContractCost() {
                return ca_contractCost;
            }

            public void setCaContractCost(String ca_contractCost) {
                this.ca_contractCost = ca_contractCost;
            }

            public String getCaStatus() {
                return ca_status;
            }

            public void setCaStatus(String ca_status) {
                this.ca_status = ca_status;
            }

            public String getCaCreateDate() {
                return ca_create_date;
            }

            public void setCaCreateDate(String ca_create_date) {
                this.ca_create_date = ca_create_date;
            }
        }
    }
}
