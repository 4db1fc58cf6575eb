/*
 * Models one entry of the case list response: ResponseLawcase binds ResponseCommon's type
 * parameter to LawcaseInfo, and each LawcaseInfo can carry a list of OppositeInfo entries in
 * ccri_list. Both nested types are static and Serializable, so unlike inner classes they can be
 * created without an enclosing ResponseLawcase instance. Every value, including dates, counts and
 * flags, is kept as a String, and accessors follow the snake_case field names, such as
 * getCa_case_id, rather than camelCase.
 */
package com.norderix.elinklaw.bean.response.lawcase;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.io.Serializable;
import java.util.List;

/**
 * 获取案件信息列表返回
 */
public class ResponseLawcase extends ResponseCommon<ResponseLawcase.LawcaseInfo> {

	/**
	 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
	 * adding, removing or renaming a member changes it and previously serialized instances stop
	 * loading.
	 */
	public static final class LawcaseInfo implements Serializable {

		private String ca_area_id;
		private String ca_area_name;
		private String ca_case_date;
		private String ca_case_id;
		private String ca_case_name;
		private String ca_category;
		private String ca_dept_id;
		private String ca_dept_name;
		private String ca_iscollect;// /是否收藏
		private String ca_lawyer;
		private String ca_manager;// 项目经理
		private String ca_manager_name;// 姓名
		private String ca_manager_photo;// 照片URL
		/**
		 * ca_process_cnt, processCnt, newprocessCnt, replyCnt and newreplyCnt are separate
		 * strings; nothing in this class relates them to each other or converts them to numbers.
		 */
		private String ca_process_cnt;
		private String ca_status;
		/**
		 * Starts null, not empty, so getCcri_list returns null until setCcri_list runs; callers
		 * iterating it must check first.
		 */
		private List<OppositeInfo> ccri_list;// 对方信息列表
		private String cl_client_id;
		private String cl_client_name;
		private String cld_empl_id;
		private String cld_empl_name;
		private String newprocessCnt;
		private String newreplyCnt;
		private String processCnt;
		private String record_status;
		private String replyCnt;

		public String getCa_area_id() {
			return ca_area_id;
		}

		public String getCa_area_name() {
			return ca_area_name;
		}

		public String getCa_case_date() {
			return ca_case_date;
		}

		public String getCa_case_id() {
			return ca_case_id;
		}

		public String getCa_case_name() {
			return ca_case_name;
		}

		public String getCa_category() {
			return ca_category;
		}

		public String getCa_dept_id() {
			return ca_dept_id;
		}

		public String getCa_dept_name() {
			return ca_dept_name;
		}

		public String getCa_iscollect() {
			return ca_iscollect;
		}

		public String getCa_lawyer() {
			return ca_lawyer;
		}

		public String getCa_manager() {
			return ca_manager;
		}

		public String getCa_manager_name() {
			return ca_manager_name;
		}

		public String getCa_manager_photo() {
			return ca_manager_photo;
		}

		public String getCa_process_cnt() {
			return ca_process_cnt;
		}

		public String getCa_status() {
			return ca_status;
		}

		/**
		 * Returns the stored list itself, so edits by the caller change this object.
		 */
		public List<OppositeInfo> getCcri_list() {
			return ccri_list;
		}

		public String getCl_client_id() {
			return cl_client_id;
		}

		public String getCl_client_name() {
			return cl_client_name;
		}

		public String getCld_empl_id() {
			return cld_empl_id;
		}

		public String getCld_empl_name() {
			return cld_empl_name;
		}

		public String getNewprocessCnt() {
			return newprocessCnt;
		}

		public String getNewreplyCnt() {
			return newreplyCnt;
		}

		public String getProcessCnt() {
			return processCnt;
		}

		public String getRecord_status() {
			return record_status;
		}

		public String getReplyCnt() {
			return replyCnt;
		}

		public void setCa_area_id(String ca_area_id) {
			this.ca_area_id = ca_area_id;
		}

		public void setCa_area_name(String ca_area_name) {
			this.ca_area_name = ca_area_name;
		}

		public void setCa_case_date(String ca_case_date) {
			this.ca_case_date = ca_case_date;
		}

		public void setCa_case_id(String ca_case_id) {
			this.ca_case_id = ca_case_id;
		}

		public void setCa_case_name(String ca_case_name) {
			this.ca_case_name = ca_case_name;
		}

		public void setCa_category(String ca_category) {
			this.ca_category = ca_category;
		}

		public void setCa_dept_id(String ca_dept_id) {
			this.ca_dept_id = ca_dept_id;
		}

		public void setCa_dept_name(String ca_dept_name) {
			this.ca_dept_name = ca_dept_name;
		}

		public void setCa_iscollect(String ca_iscollect) {
			this.ca_iscollect = ca_iscollect;
		}

		public void setCa_lawyer(String ca_lawyer) {
			this.ca_lawyer = ca_lawyer;
		}

		public void setCa_manager(String ca_manager) {
			this.ca_manager = ca_manager;
		}

		public void setCa_manager_name(String ca_manager_name) {
			this.ca_manager_name = ca_manager_name;
		}

		public void setCa_manager_photo(String ca_manager_photo) {
			this.ca_manager_photo = ca_manager_photo;
		}

		public void setCa_process_cnt(String ca_process_cnt) {
			this.ca_process_cnt = ca_process_cnt;
		}

		public void setCa_status(String ca_status) {
			this.ca_status = ca_status;
		}

		/**
		 * Keeps the given list by reference; for the object to serialize, the list implementation
		 * must itself be Serializable, as ArrayList is.
		 */
		public void setCcri_list(List<OppositeInfo> ccri_list) {
			this.ccri_list = ccri_list;
		}

		public void setCl_client_id(String cl_client_id) {
			this.cl_client_id = cl_client_id;
		}

		public void setCl_client_name(String cl_client_name) {
			this.cl_client_name = cl_client_name;
		}

		public void setCld_empl_id(String cld_empl_id) {
			this.cld_empl_id = cld_empl_id;
		}

		public void setCld_empl_name(String cld_empl_name) {
			this.cld_empl_name = cld_empl_name;
		}

		public void setNewprocessCnt(String newprocessCnt) {
			this.newprocessCnt = newprocessCnt;
		}

		public void setNewreplyCnt(String newreplyCnt) {
			this.newreplyCnt = newreplyCnt;
		}

		public void setProcessCnt(String processCnt) {
			this.processCnt = processCnt;
		}

		public void setRecord_status(String record_status) {
			this.record_status = record_status;
		}

		public void setReplyCnt(String replyCnt) {
			this.replyCnt = replyCnt;
		}
	}

	/**
	 * Entry type for ccri_list; static and Serializable like LawcaseInfo, and likewise without a
	 * declared serialVersionUID, so its stream id also changes whenever its fields change.
	 */
	public static final class OppositeInfo implements Serializable {
		private String ccri_name;
		private String ccri_type;

		public String getCcri_name() {
			return ccri_name;
		}

		public String getCcri_type() {
			return ccri_type;
		}

		public void setCcri_name(String ccri_name) {
			this.ccri_name = ccri_name;
		}

		public void setCcri_type(String ccri_type) {
			this.ccri_type = ccri_type;
		}
	}
}
