/*
 * Holds a fee charge response: ResponseFeeChargeList binds ResponseCommon's type parameter to its
 * nested ResponseFeeChargeItem, and each item stores twelve string fields with one getter and one
 * setter per field. No value is parsed or checked, so amounts, dates and ids stay as text exactly
 * as set.
 */
package com.norderix.elinklaw.bean.response.feecharge;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseFeeChargeList extends
		ResponseCommon<ResponseFeeChargeList.ResponseFeeChargeItem> {

	/**
	 * Non-static inner class, so an instance can only be created through an enclosing
	 * ResponseFeeChargeList, as outer.new ResponseFeeChargeItem().
	 */
	public class ResponseFeeChargeItem {

		/**
		 * The amount is a string, so any arithmetic needs the caller to parse it and handle a null
		 * or non-numeric value.
		 */
		private String ch_amount;
		private String ch_case_id;
		private String ch_case_name;
		private String ch_charge_date;
		private String ch_charge_id;
		private String ch_charge_type_name;
		private String ch_client_id;
		private String ch_client_name;
		private String ch_currency;
		private String ch_empl_name;
		/**
		 * ch_status and ch_status_name are set independently, and nothing here keeps the two
		 * consistent.
		 */
		private String ch_status;
		private String ch_status_name;

		/**
		 * Getters use camel-case names while the fields keep underscores; each returns its field
		 * unchanged, null until the setter runs.
		 */
		public String getChAmount() {
			return ch_amount;
		}

		public String getChCaseId() {
			return ch_case_id;
		}

		public String getChCaseName() {
			return ch_case_name;
		}

		public String getChChargeDate() {
			return ch_charge_date;
		}

		public String getChChargeId() {
			return ch_charge_id;
		}

		public String getChChargeTypeName() {
			return ch_charge_type_name;
		}

		public String getChClientId() {
			return ch_client_id;
		}

		public String getChClientName() {
			return ch_client_name;
		}

		public String getChCurrency() {
			return ch_currency;
		}

		public String getChEmplName() {
			return ch_empl_name;
		}

		public String getChStatus() {
			return ch_status;
		}

		public String getChStatusName() {
			return ch_status_name;
		}

		/**
		 * Setters store the argument as given, including null or an empty string.
		 */
		public void setChAmount(String ch_amount) {
			this.ch_amount = ch_amount;
		}

		public void setChCaseId(String ch_case_id) {
			this.ch_case_id = ch_case_id;
		}

		public void setChCaseName(String ch_case_name) {
			this.ch_case_name = ch_case_name;
		}

		public void setChChargeDate(String ch_charge_date) {
			this.ch_charge_date = ch_charge_date;
		}

		public void setChChargeId(String ch_charge_id) {
			this.ch_charge_id = ch_charge_id;
		}

		public void setChChargeTypeName(String ch_charge_type_name) {
			this.ch_charge_type_name = ch_charge_type_name;
		}

		public void setChClientId(String ch_client_id) {
			this.ch_client_id = ch_client_id;
		}

		public void setChClientName(String ch_client_name) {
			this.ch_client_name = ch_client_name;
		}

		public void setChCurrency(String ch_currency) {
			this.ch_currency = ch_currency;
		}

		public void setChEmplName(String ch_empl_name) {
			this.ch_empl_name = ch_empl_name;
		}

		public void setChStatus(String ch_status) {
			this.ch_status = ch_status;
		}

		public void setChStatusName(String ch_status_name) {
			this.ch_status_name = ch_status_name;
		}
	}
}
