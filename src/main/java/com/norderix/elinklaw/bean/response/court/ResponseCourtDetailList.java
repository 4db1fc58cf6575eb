/*
 * Binds the generic ResponseCommon base to ResponseCourtDetail, the record type declared below, so
 * the base holds entries of this shape. ResponseCourtDetail is a Serializable flat bean of sixteen
 * string fields and one int, cac_warning. Each field has a getter and setter that store and return
 * the value unchanged, with no parsing or validation.
 */
package com.norderix.elinklaw.bean.response.court;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.io.Serializable;

/**
 * 庭审提醒详情页模型对象
 */
public class ResponseCourtDetailList extends ResponseCommon<ResponseCourtDetailList.ResponseCourtDetail> {

	/**
	 * Static nested, so it can be created and serialized without an enclosing
	 * ResponseCourtDetailList. It declares no serialVersionUID, so adding or removing a field
	 * changes the computed one, and bytes serialized before the change will no longer read back.
	 */
	public static class ResponseCourtDetail implements Serializable {

		private String ca_case_date;

		private String ca_case_id;

		private String ca_case_name;

		private String ca_category_name;

		private String ca_lawyer;

		private String ca_manager_name;

		private String cac_category;

		private String cac_court;

		private String cac_court_penson;

		/**
		 * Times are kept as raw strings. Nothing here parses them, so format checks fall to
		 * whoever reads the value.
		 */
		private String cac_endtime;

		private String cac_fating;

		private String cac_id;

		private String cac_memo;

		private String cac_starttime;

		/**
		 * cac_warning is an int here, while CourtRemindInfo in ResponseCourtList keeps it as a
		 * String, so copying between the two needs a conversion. An unset value reads as 0.
		 */
		private int cac_warning;

		private String cl_client_id;

		private String cl_client_name;

		public String getCa_case_date() {
			return ca_case_date;
		}

		public String getCa_case_id() {
			return ca_case_id;
		}

		public String getCa_case_name() {
			return ca_case_name;
		}

		public String getCa_category_name() {
			return ca_category_name;
		}

		public String getCa_lawyer() {
			return ca_lawyer;
		}

		public String getCa_manager_name() {
			return ca_manager_name;
		}

		public String getCac_category() {
			return cac_category;
		}

		public String getCac_court() {
			return cac_court;
		}

		public String getCac_court_penson() {
			return cac_court_penson;
		}

		public String getCac_endtime() {
			return cac_endtime;
		}

		public String getCac_fating() {
			return cac_fating;
		}

		public String getCac_id() {
			return cac_id;
		}

		public String getCac_memo() {
			return cac_memo;
		}

		public String getCac_starttime() {
			return cac_starttime;
		}

		public int getCac_warning() {
			return cac_warning;
		}

		public String getCl_client_id() {
			return cl_client_id;
		}

		public String getCl_client_name() {
			return cl_client_name;
		}

		/**
		 * None of the setters below validate their input, so null or empty strings are stored as
		 * given.
		 */
		public void setCa_case_date(String ca_case_date) {
			this.ca_case_date = ca_case_date;
		}

		public void setCa_case_id(String ca_case_id) {
			this.ca_case_id = ca_case_id;
		}

		public void setCa_case_name(String ca_case_name) {
			this.ca_case_name = ca_case_name;
		}

		public void setCa_category_name(String ca_category_name) {
			this.ca_category_name = ca_category_name;
		}

		public void setCa_lawyer(String ca_lawyer) {
			this.ca_lawyer = ca_lawyer;
		}

		public void setCa_manager_name(String ca_manager_name) {
			this.ca_manager_name = ca_manager_name;
		}

		public void setCac_category(String cac_category) {
			this.cac_category = cac_category;
		}

		public void setCac_court(String cac_court) {
			this.cac_court = cac_court;
		}

		public void setCac_court_penson(String cac_court_penson) {
			this.cac_court_penson = cac_court_penson;
		}

		public void setCac_endtime(String cac_endtime) {
			this.cac_endtime = cac_endtime;
		}

		public void setCac_fating(String cac_fating) {
			this.cac_fating = cac_fating;
		}

		public void setCac_id(String cac_id) {
			this.cac_id = cac_id;
		}

		public void setCac_memo(String cac_memo) {
			this.cac_memo = cac_memo;
		}

		public void setCac_starttime(String cac_starttime) {
			this.cac_starttime = cac_starttime;
		}

		public void setCac_warning(int cac_warning) {
			this.cac_warning = cac_warning;
		}

		public void setCl_client_id(String cl_client_id) {
			this.cl_client_id = cl_client_id;
		}

		/**
		 * Last setter; like the others it only assigns the field.
		 */
		public void setCl_client_name(String cl_client_name) {
			this.cl_client_name = cl_client_name;
		}


	}

}
