/*
 * Holds one client's detail record as text and number fields with get/set pairs, wrapped by
 * extending ResponseCommon with the nested item type. There is no logic: each setter stores its
 * argument unchanged and each getter returns it, so null or empty values pass through as given.
 * The fields fall into groups (basic client data, contact or related person, birth and ethnicity,
 * legal representative, import method), and nothing links one group to another. Several accessor
 * names differ from the fields they touch, so a rename must change a field and its accessors
 * together.
 */
package com.norderix.elinklaw.bean.response.applicationcase;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseClientgetDetail extends ResponseCommon<ResponseClientgetDetail.ResponseClientgetDetailItem> {

    /**
     * Inner (non-static) class, so each instance holds an implicit reference to a
     * ResponseClientgetDetail, and creating one with new needs an enclosing instance first, as in
     * outer.new ResponseClientgetDetailItem().
     */
    public class ResponseClientgetDetailItem {

        /**
         * 基本信息
         */
        private String customerId;                // 客户ID
        private String cl_client_id;              // 客户代码
        private String cl_client_name;            // 客户名称
        private String cl_english_name;           // 客户英文名称
        private String cl_client_nameSx;          // 客户首字母简写
        private String cl_type;                   // 客户类型
        /**
         * Display text and its id are kept as two separate strings, and no setter fills one from
         * the other. A caller that changes the type must set both. The same holds for area,
         * industry, country and import method below.
         */
        private String cl_type_id;                //客户类型 传id
        private String cl_cardno;                 // 法人证件号码
        private String cl_address;                //公司地址
        private String cl_post_code;              //邮政编码
        private String cl_area;                   // 所属地区
        private String cl_area_id;                // 所属地区传Id
        private String cl_industry;               // 所属行业
        private String cl_industry_id;            // 所属行业传Id
        /**
         * Exposed as getClZone/setClZone. The value is free text, and no offset is parsed from it.
         */
        private String cl_diqu;                   // 所属时区(GMT+8:00)北京...
        private String cl_guojia;                 // 所属国家
        private String cl_guojia_id;              // 所属国家传Id
        private String cl_homepage;               // 网站地址
        /**
         * Primitive int, so an item whose value was never set reads 0 rather than null. The class
         * gives no meaning to any particular value.
         */
        private int cl_iscollect;                  // 收藏
        /**
         * Dates are kept as String and never parsed here, so the format is whatever the setter was
         * given.
         */
        private String cl_create_date;            // 创建日期
        /**
         * 联系人、关联人 信息
         */
        private String caseTitle;                      // 关联人名称
        private String cl_job;                         // 关联人职务
        /**
         * Unset, this reads 0, which matches neither of the two codes in the comment, so code that
         * branches on the type meets a third case.
         */
        private int humanType;                         // 1,联系人，2为关联人
        /**
         * 联系人对应的客户的 基本信息
         */
        private String cl_Birthday;                    // 出生日期
        private String cl_National;                    // 民族
        /**
         * 关联人对应的客户的 基本信息
         */
        private String cl_Statutory;                   // 法定代表人
        private String cl_Statutory_Positions;         // 法定代表人职位
        /**
         * 对应主控律师
         */
        private String cl_Statutory_name;                     // 客户姓名
        private String cl_Statutory_tel;                      // 客户联系方式
        private String cl_Statutory_fax;                      // 客户传真
        private String cl_import_client;               // 客户导入方式
        private String cl_import_client_id;            // 客户导入方式传id

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        /**
         * Accessors use camel-case names while the fields use underscores, so the field name and
         * the property name seen by callers differ.
         */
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

        public String getClClientNameSx() {
            return cl_client_nameSx;
        }

        public void setClClientNameSx(String cl_client_nameSx) {
            this.cl_client_nameSx = cl_client_nameSx;
        }

        public String getClType() {
            return cl_type;
        }

        public void setClType(String cl_type) {
            this.cl_type = cl_type;
        }

        public String getClTypeId() {
            return cl_type_id;
        }

        public void setClTypeId(String cl_type_id) {
            this.cl_type_id = cl_type_id;
        }

        /**
         * The mixed-case accessor name maps to the lower-case field cl_cardno.
         */
        public String getClCardNo() {
            return cl_cardno;
        }

        public void setClCardNo(String cl_cardno) {
            this.cl_cardno = cl_cardno;
        }

        public String getClIndustry() {
            return cl_industry;
        }

        public void setClIndustry(String cl_industry) {
            this.cl_industry = cl_industry;
        }

        public String getClIndustryId() {
            return cl_industry_id;
        }

        public void setClIndustryId(String cl_industry_id) {
            this.cl_industry_id = cl_industry_id;
        }

        /**
         * Reads cl_diqu, so searching for "Zone" alone will not find the field.
         */
        public String getClZone() {
            return cl_diqu;
        }

        public void setClZone(String cl_diqu) {
            this.cl_diqu = cl_diqu;
        }

        /**
         * Reads cl_guojia. The paired id is reached through getClCountryId.
         */
        public String getClCountry() {
            return cl_guojia;
        }

        public void setClCountry(String cl_guojia) {
            this.cl_guojia = cl_guojia;
        }

        public String getClCountryId() {
            return cl_guojia_id;
        }

        public void setClCountryId(String cl_guojia_id) {
            this.cl_guojia_id = cl_guojia_id;
        }

        public String getClHomepage() {
            return cl_homepage;
        }

        public void setClHomepage(String cl_homepage) {
            this.cl_homepage = cl_homepage;
        }

        public int getClIsCollect() {
            return cl_iscollect;
        }

        public void setClIsCollect(int cl_iscollect) {
            this.cl_iscollect = cl_iscollect;
        }

        public String getClCreateDate() {
            return cl_create_date;
        }

        public void setClCreateDate(String cl_create_date) {
            this.cl_create_date = cl_create_date;
        }

        /**
         * Returns caseTitle, the name of the contact or related person, despite the generic
         * accessor name.
         */
        public String getTitle() {
            return caseTitle;
        }

        public void setTitle(String caseTitle) {
            this.caseTitle = caseTitle;
        }

        public String getClJob() {
            return cl_job;
        }

        public void setClJob(String cl_job) {
            this.cl_job = cl_job;
        }

        public int getHumanType() {
            return humanType;
        }

        public void setHumanType(int humanType) {
            this.humanType = humanType;
        }

        public String getClStatutoryName() {
            return cl_Statutory_name;
        }

        public void setClStatutoryName(String cl_Statutory_name) {
            this.cl_Statutory_name = cl_Statutory_name;
        }

        public String getClStatutoryTel() {
            return cl_Statutory_tel;
        }

        public void setClStatutoryTel(String cl_Statutory_tel) {
            this.cl_Statutory_tel = cl_Statutory_tel;
        }

        public String getClStatutoryFax() {
            return cl_Statutory_fax;
        }

        public void setClStatutoryFax(String cl_Statutory_fax) {
            this.cl_Statutory_fax = cl_Statutory_fax;
        }

        public String getClStatutory() {
            return cl_Statutory;
        }

        public void setClStatutory(String cl_Statutory) {
            this.cl_Statutory = cl_Statutory;
        }

        /**
         * Maps to cl_english_name, whose accessors are declared apart from the other basic fields.
         */
        public String getClEnName() {
            return cl_english_name;
        }

        public void setClEnName(String cl_english_name) {
            this.cl_english_name = cl_english_name;
        }

        public String getClAddress() {
            return cl_address;
        }

        public void setClAddress(String cl_address) {
            this.cl_address = cl_address;
        }

        public String getClArea() {
            return cl_area;
        }

        public void setClArea(String cl_area) {
            this.cl_area = cl_area;
        }

        public String getClAreaId() {
            return cl_area_id;
        }

        public void setClAreaId(String cl_area_id) {
            this.cl_area_id = cl_area_id;
        }

        public String getClBirthDay() {
            return cl_Birthday;
        }

        public void setClBirthDay(String cl_Birthday) {
            this.cl_Birthday = cl_Birthday;
        }

        public String getClNational() {
            return cl_National;
        }

        public void setClNational(String cl_National) {
            this.cl_National = cl_National;
        }

        public String getClStatutoryPositions() {
            return cl_Statutory_Positions;
        }

        public void setClStatutoryPositions(String cl_Statutory_Positions) {
            this.cl_Statutory_Positions = cl_Statutory_Positions;
        }

        public String getClPostCode() {
            return cl_post_code;
        }

        public void setClPostCode(String cl_post_code) {
            this.cl_post_code = cl_post_code;
        }

        public String getClImportClient() {
            return cl_import_client;
        }

        public void setClImportClient(String cl_import_client) {
            this.cl_import_client = cl_import_client;
        }

        public String getClImportClientId() {
            return cl_import_client_id;
        }

        public void setClImportClientId(String cl_import_client_id) {
            this.cl_import_client_id = cl_import_client_id;
        }


    }
}
