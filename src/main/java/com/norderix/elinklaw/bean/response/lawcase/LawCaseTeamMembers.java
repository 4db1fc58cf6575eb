/*
 * Models case team members for a response, held both as record_list and as a single ctm entry, on
 * a RequestCommon base typed to CaseTeamMember. Each CaseTeamMember is a Serializable row of
 * twelve String fields that also extends StickyGroupItem, so the same object can go straight into
 * a sticky grouped list. No method here derives or checks a value; each accessor reads or writes
 * one field.
 */
package com.norderix.elinklaw.bean.response.lawcase;

import com.norderix.elinklaw.bean.request.RequestCommon;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;

import java.io.Serializable;
import java.util.List;

public class LawCaseTeamMembers extends RequestCommon<LawCaseTeamMembers.CaseTeamMember> {
	/**
	 * Kept apart from record_list; nothing here links the two, so setting one leaves the other
	 * unchanged and possibly null.
	 */
	private CaseTeamMember ctm;
	private List<CaseTeamMember> record_list;
	public CaseTeamMember getCtm() {
		return ctm;
	}
	public List<CaseTeamMember> getRecord_list() {
		return record_list;
	}
	public void setCtm(CaseTeamMember ctm) {
		this.ctm = ctm;
	}
	/**
	 * Keeps the caller's list reference without copying.
	 */
	public void setRecord_list(List<CaseTeamMember> record_list) {
		this.record_list = record_list;
	}
	
	
	/**
	 * Department and area are each stored as an id and a name set independently; nothing here
	 * keeps a pair in step, so a change to one should be matched in the other.
	 */
	public static final class CaseTeamMember extends StickyGroupItem implements Serializable {
		private String user_id;
		private String user_name;
		private String user_photo;
		private String user_category;
		private String user_dept_name;
		private String user_dept_id;
		/**
		 * Stored as free text; no allowed values are checked here.
		 */
		private String record_status;
		private String user_area_name;
		private String user_area_id;
		/**
		 * user_telephone and user_phone are two distinct fields with their own accessors.
		 */
		private String user_telephone;
		private String user_phone;
		private String user_email;
		
		public String getRecord_status() {
			return record_status;
		}
		public String getUser_area_id() {
			return user_area_id;
		}
		public String getUser_area_name() {
			return user_area_name;
		}
		public String getUser_category() {
			return user_category;
		}
		public String getUser_dept_id() {
			return user_dept_id;
		}
		public String getUser_dept_name() {
			return user_dept_name;
		}
		public String getUser_email() {
			return user_email;
		}
		public String getUser_id() {
			return user_id;
		}
		public String getUser_name() {
			return user_name;
		}
		public String getUser_phone() {
			return user_phone;
		}
		public String getUser_photo() {
			return user_photo;
		}
		public String getUser_telephone() {
			return user_telephone;
		}
		public void setRecord_status(String record_status) {
			this.record_status = record_status;
		}
		public void setUser_area_id(String user_area_id) {
			this.user_area_id = user_area_id;
		}
		public void setUser_area_name(String user_area_name) {
			this.user_area_name = user_area_name;
		}
		public void setUser_category(String user_category) {
			this.user_category = user_category;
		}
		public void setUser_dept_id(String user_dept_id) {
			this.user_dept_id = user_dept_id;
		}
		public void setUser_dept_name(String user_dept_name) {
			this.user_dept_name = user_dept_name;
		}
		public void setUser_email(String user_email) {
			this.user_email = user_email;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}
		public void setUser_phone(String user_phone) {
			this.user_phone = user_phone;
		}
		public void setUser_photo(String user_photo) {
			this.user_photo = user_photo;
		}
		public void setUser_telephone(String user_telephone) {
			this.user_telephone = user_telephone;
		}
		
		
		
		
	}
}
