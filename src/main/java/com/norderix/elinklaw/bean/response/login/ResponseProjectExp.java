/*
 * Describes a response carrying a user's project experience as a list of records. Each record ties
 * a subject id and name to free-text detail, its own record id, and the ids of the user and office
 * it belongs to. The nested record type extends RequestAttach and is Serializable. The getters and
 * setters store and return values unchanged, nulls included.
 */
package com.norderix.elinklaw.bean.response.login;

import com.norderix.elinklaw.bean.request.RequestAttach;
import com.norderix.elinklaw.bean.response.ResponseObject;

import java.io.Serializable;
import java.util.List;

public class ResponseProjectExp extends ResponseObject {
	/**
	 * Null until setRecord_list is called; the setter keeps the given list reference, not a copy.
	 */
	private List<ProjectExperience> record_list;

	public List<ProjectExperience> getRecord_list() {
		return record_list;
	}
	public void setRecord_list(List<ProjectExperience> record_list) {
		this.record_list = record_list;
	}
	/**
	 * The subject id and subject name are set separately, so nothing here keeps them matching each
	 * other.
	 */
	public static final class ProjectExperience extends RequestAttach implements Serializable{
		/**
		 * 列表记录  ID
		 */
		private String epe_id;
		
		/**
		 * 科目ID
		 */
		private String gc_id;
		
		/**
		 * 科目名称
		 */
		private String gc_name;
		
		/**
		 * 详细内容
		 */
		private String epe_detail;
		
		/**
		 * 用户 ID
		 */
		private String userID;
		/**
		 * 用户事务所ID
		 */
		private String user_officeID;
		/**
		 * Held next to the record fields and touched only by its own getter and setter in this
		 * class.
		 */
		private String requestKey;
		public String getEpe_detail() {
			return epe_detail;
		}
		public String getEpe_id() {
			return epe_id;
		}
		public String getGc_id() {
			return gc_id;
		}
		public String getGc_name() {
			return gc_name;
		}
		public String getRequestKey() {
			return requestKey;
		}
		public String getUserID() {
			return userID;
		}
		public String getUser_officeID() {
			return user_officeID;
		}
		public void setEpe_detail(String epe_detail) {
			this.epe_detail = epe_detail;
		}
		public void setEpe_id(String epe_id) {
			this.epe_id = epe_id;
		}
		public void setGc_id(String gc_id) {
			this.gc_id = gc_id;
		}
		public void setGc_name(String gc_name) {
			this.gc_name = gc_name;
		}
		public void setRequestKey(String requestKey) {
			this.requestKey = requestKey;
		}
		public void setUserID(String userID) {
			this.userID = userID;
		}
		public void setUser_officeID(String user_officeID) {
			this.user_officeID = user_officeID;
		}
	}
}
