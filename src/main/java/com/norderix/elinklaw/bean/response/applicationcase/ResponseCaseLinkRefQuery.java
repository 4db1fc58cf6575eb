/*
 * Holds one linked-reference entry of a case as plain fields with getters and setters, binding
 * ResponseCommon to the inner item type. Every field is a string except cslr_line, which is an
 * int.
 */
package com.norderix.elinklaw.bean.response.applicationcase;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseCaseLinkRefQuery extends ResponseCommon<ResponseCaseLinkRefQuery.ResponseCaseLinkRefQueryItem>{
	/**
	 * Non-static inner class, so new needs an enclosing ResponseCaseLinkRefQuery instance.
	 */
	public class ResponseCaseLinkRefQueryItem {
		private String cslr_case_id;
		private String cslr_combined;
		private String cslr_duty;
		private String cslr_email;
		private String cslr_en_name;
		private String cslr_fax;
		/**
		 * An int, so an entry whose line was never set reads 0 rather than null, unlike the string
		 * fields.
		 */
		private int cslr_line;
		private String cslr_memo;
		private String cslr_name;
		private String cslr_phone;
		
		/**
		 * Accessors return and store values directly with no checks, so a null or empty string
		 * passes through unchanged.
		 */
		public String getCslrCaseId() {
			return cslr_case_id;
		}
		
		public String getCslrCombined() {
			return cslr_combined;
		}
		
		public String getCslrDuty() {
			return cslr_duty;
		}
		
		public String getCslrEmail() {
			return cslr_email;
		}
		
		public String getCslrEnName() {
			return cslr_en_name;
		}
		
		public String getCslrFax() {
			return cslr_fax;
		}
		
		public int getCslrLine() {
			return cslr_line;
		}
		
		public String getCslrMemo() {
			return cslr_memo;
		}
		
		public String getCslrName() {
			return cslr_name;
		}
		
		public String getCslrPhone() {
			return cslr_phone;
		}
		
		public void setCslrCaseId(String caseid) {
			cslr_case_id = caseid;
		}
		
		public void setCslrCombined(String combine) {
			cslr_combined = combine;
		}
		
		public void setCslrDuty(String duty) {
			cslr_duty = duty;
		}
		
		public void setCslrEmail(String email) {
			cslr_email = email;
		}
		
		public void setCslrEnName(String enname) {
			cslr_en_name = enname;
		}
		
		public void setCslrFax(String fax) {
			cslr_fax = fax;
		}
		
		public void setCslrLine(int line) {
			cslr_line = line;
		}
		
		public void setCslrMemo(String memo) {
			cslr_memo = memo;
		}
		
		public void setCslrName(String name) {
			cslr_name = name;
		}
		
		public void setCslrPhone(String phone) {
			cslr_phone = phone;
		}
	}
}
