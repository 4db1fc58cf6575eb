/*
 * Holds the detail view of a leave form: ResponseleaveDetails carries a single ResponDetails in
 * record and a list of them in rr, and each is set and read on its own. ResponDetails has every
 * Leavelist row field and adds hrvaa_category, hrvaa_check_date, hrvaa_reason, hrvaa_checkor and a
 * fields_list of string maps. Every value is stored as given, with no parsing, defaulting or
 * cross-checks, so unset fields read as null.
 */
package com.norderix.elinklaw.bean.response.leavelist;

import com.norderix.elinklaw.bean.request.RequestAttach;
import com.norderix.elinklaw.bean.response.ResponseObject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ResponseleaveDetails extends ResponseObject{

	/**
	 * record and rr are independent, so filling one never fills the other.
	 */
	private ResponDetails record;
	
	/**
	 * rr keeps the list reference passed to setRr, so edits the caller makes to that list
	 * afterwards are visible here.
	 */
	private List<ResponDetails>rr;
	public ResponDetails getRecord() {
		return record;
	}
	public List<ResponDetails> getRr() {
		return rr;
	}
	public void setRecord(ResponDetails record) {
		this.record = record;
	}
	public void setRr(List<ResponDetails> rr) {
		this.rr = rr;
	}
	/**
	 * 请假单详情bean（record）
	 * 
	 *
	 */
	public static final class ResponDetails extends RequestAttach implements Serializable {
		/**
		 * Serializing this bean works only if the actual List and Map objects in fields_list are
		 * serializable too, because their declared interfaces do not guarantee it.
		 */
		private String hrvaa_id;
		private String hrvaa_category;
		private String hrvaa_category_name;
		private String hrvaa_total_day;
		private String hrvaa_vacation_day;
		private String hrvaa_al_used_day;
		private String hrvaa_al_unused_day;
		private String hrvaa_start_date;
		private String hrvaa_end_date;
		/**
		 * hrvaa_check_date is text, like the start and end dates, so comparing or ordering dates
		 * needs parsing by the caller.
		 */
		private String hrvaa_check_date;
		private String hrvaa_reason;
		private String hrvaa_checkor;
		private String hrvaa_checkor_name;
		private String hrvaa_check_reason;
		private String hrvaa_status;
		private String hrvaa_status_name;
		/**
		 * Each map pairs String keys with String values; no key set is fixed or checked here, so
		 * readers must handle missing keys as well as a null list.
		 */
		private List<Map<String, String>> fields_list;
		public List<Map<String, String>> getFields_list() {
			return fields_list;
		}
		public String getHrvaa_al_unused_day() {
			return hrvaa_al_unused_day;
		}
		public String getHrvaa_al_used_day() {
			return hrvaa_al_used_day;
		}
		public String getHrvaa_category() {
			return hrvaa_category;
		}
		public String getHrvaa_category_name() {
			return hrvaa_category_name;
		}
		public String getHrvaa_check_date() {
			return hrvaa_check_date;
		}
		public String getHrvaa_check_reason() {
			return hrvaa_check_reason;
		}
		public String getHrvaa_checkor() {
			return hrvaa_checkor;
		}
		public String getHrvaa_checkor_name() {
			return hrvaa_checkor_name;
		}
		public String getHrvaa_end_date() {
			return hrvaa_end_date;
		}
		public String getHrvaa_id() {
			return hrvaa_id;
		}
		public String getHrvaa_reason() {
			return hrvaa_reason;
		}
		public String getHrvaa_start_date() {
			return hrvaa_start_date;
		}
		public String getHrvaa_status() {
			return hrvaa_status;
		}
		public String getHrvaa_status_name() {
			return hrvaa_status_name;
		}
		public String getHrvaa_total_day() {
			return hrvaa_total_day;
		}
		public String getHrvaa_vacation_day() {
			return hrvaa_vacation_day;
		}
		/**
		 * Stores the list reference directly; the maps inside it are neither copied nor validated.
		 */
		public void setFields_list(List<Map<String, String>> fields_list) {
			this.fields_list = fields_list;
		}
		public void setHrvaa_al_unused_day(String hrvaa_al_unused_day) {
			this.hrvaa_al_unused_day = hrvaa_al_unused_day;
		}
		public void setHrvaa_al_used_day(String hrvaa_al_used_day) {
			this.hrvaa_al_used_day = hrvaa_al_used_day;
		}
		public void setHrvaa_category(String hrvaa_category) {
			this.hrvaa_category = hrvaa_category;
		}
		public void setHrvaa_category_name(String hrvaa_category_name) {
			this.hrvaa_category_name = hrvaa_category_name;
		}
		public void setHrvaa_check_date(String hrvaa_check_date) {
			this.hrvaa_check_date = hrvaa_check_date;
		}
		public void setHrvaa_check_reason(String hrvaa_check_reason) {
			this.hrvaa_check_reason = hrvaa_check_reason;
		}
		public void setHrvaa_checkor(String hrvaa_checkor) {
			this.hrvaa_checkor = hrvaa_checkor;
		}
		public void setHrvaa_checkor_name(String hrvaa_checkor_name) {
			this.hrvaa_checkor_name = hrvaa_checkor_name;
		}
		public void setHrvaa_end_date(String hrvaa_end_date) {
			this.hrvaa_end_date = hrvaa_end_date;
		}
		public void setHrvaa_id(String hrvaa_id) {
			this.hrvaa_id = hrvaa_id;
		}
		public void setHrvaa_reason(String hrvaa_reason) {
			this.hrvaa_reason = hrvaa_reason;
		}
		public void setHrvaa_start_date(String hrvaa_start_date) {
			this.hrvaa_start_date = hrvaa_start_date;
		}
		public void setHrvaa_status(String hrvaa_status) {
			this.hrvaa_status = hrvaa_status;
		}
		public void setHrvaa_status_name(String hrvaa_status_name) {
			this.hrvaa_status_name = hrvaa_status_name;
		}
		public void setHrvaa_total_day(String hrvaa_total_day) {
			this.hrvaa_total_day = hrvaa_total_day;
		}
		/**
		 * Like every setter in this bean, it accepts null or empty strings without complaint.
		 */
		public void setHrvaa_vacation_day(String hrvaa_vacation_day) {
			this.hrvaa_vacation_day = hrvaa_vacation_day;
		}
	}
}
