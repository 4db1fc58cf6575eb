/*
 * Typed response whose payload is a single ConvertLogDetail, passed to ResponseCommon as its type
 * parameter. The nested class holds the log entry's fields as strings, with camel-case accessors
 * over underscore-named fields.
 */
package com.norderix.elinklaw.bean.response.sydetra;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.io.Serializable;

public class ResponseSydeTraReplyConvertLogDetail extends
		ResponseCommon<ResponseSydeTraReplyConvertLogDetail.ConvertLogDetail> {

	/**
	 * Static nested, so it can be built without an enclosing response, and Serializable with a
	 * fixed version of 1.
	 */
	public static class ConvertLogDetail implements Serializable {

		private static final long serialVersionUID = 1L;
		private String cpr_case_id;
		private String cpr_case_name;
		private String cpr_client_id;
		private String cpr_client_name;
		private String cpr_create_date;
		private String cpr_creator;
		private String cpr_detail;
		private String cpr_id;
		private String cpr_ywcp_id;

		/**
		 * Accessor names drop the underscores of the fields, so a mapper that matches bean
		 * properties sees cprCaseId while one that matches fields sees cpr_case_id.
		 */
		public String getCprCaseId() {
			return cpr_case_id;
		}

		public String getCprCaseName() {
			return cpr_case_name;
		}

		public String getCprClientId() {
			return cpr_client_id;
		}

		public String getCprClientName() {
			return cpr_client_name;
		}

		public String getCprCreateDate() {
			return cpr_create_date;
		}

		public String getCprCreator() {
			return cpr_creator;
		}

		public String getCprDetail() {
			return cpr_detail;
		}

		public String getCprId() {
			return cpr_id;
		}

		/**
		 * This pair is spelled Wycp while the field is cpr_ywcp_id, so callers have to use the
		 * accessor spelling.
		 */
		public String getCprWycpId() {
			return cpr_ywcp_id;
		}

		public void setCprCaseId(String cpr_case_id) {
			this.cpr_case_id = cpr_case_id;
		}

		public void setCprCaseName(String cpr_case_name) {
			this.cpr_case_name = cpr_case_name;
		}

		public void setCprClientId(String cpr_client_id) {
			this.cpr_client_id = cpr_client_id;
		}

		public void setCprClientName(String cpr_client_name) {
			this.cpr_client_name = cpr_client_name;
		}

		public void setCprCreateDate(String cpr_create_date) {
			this.cpr_create_date = cpr_create_date;
		}

		public void setCprCreator(String cpr_creator) {
			this.cpr_creator = cpr_creator;
		}

		public void setCprDetail(String cpr_detail) {
			this.cpr_detail = cpr_detail;
		}

		public void setCprId(String cpr_id) {
			this.cpr_id = cpr_id;
		}

		public void setCprWycpId(String cpr_ywcp_id) {
			this.cpr_ywcp_id = cpr_ywcp_id;
		}

	}

}
