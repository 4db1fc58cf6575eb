/*
 * Describes a response carrying a user's education history as a list of records. Each record holds
 * a school, start and end dates, level and education ids, its own record id, and the ids of the
 * user and office it belongs to. The nested record type extends RequestAttach and is Serializable.
 * Every member is a plain getter or setter with no checks, so nulls and any date text are stored
 * exactly as given.
 */
package com.norderix.elinklaw.bean.response.login;

import com.norderix.elinklaw.bean.request.RequestAttach;
import com.norderix.elinklaw.bean.response.ResponseObject;

import java.io.Serializable;
import java.util.List;

public class ResponseEdudcationBackground extends ResponseObject {
	/**
	 * Stays null until setRecord_list is called, and the setter keeps the caller's list reference
	 * itself, so later changes to that list show through the getter.
	 */
	private List<EdudcationBackground> record_list;
	
	public List<EdudcationBackground> getRecord_list() {
		return record_list;
	}
	public void setRecord_list(List<EdudcationBackground> record_list) {
		this.record_list = record_list;
	}
	/**
	 * Dates are plain strings with no parsing, so nothing here checks their format or that the
	 * start comes before the end.
	 */
	public static final class EdudcationBackground extends RequestAttach implements Serializable{
		/**
		 * 学校名称
		 */
		private String eed_school;
		/**
		 * 开始日期
		 */
		private String eed_start_date;
		/**
		 * 结束日期
		 */
		private String eed_end_date;
		
		/**
		 * 学历级别ID
		 */
		private String eed_level;
		
		/**
		 * 学历 ID
		 */
		private String eed_education;
		
		/**
		 * 列表记录  ID
		 */
		private String eed_id;
		
		/**
		 * 用户 ID
		 */
		private String userID;
		/**
		 * 用户事务所ID
		 */
		private String user_officeID;
		/**
		 * Carries a request key next to the record fields; within this class it is touched only by
		 * its own getter and setter.
		 */
		private String requestKey;
		public String getEed_education() {
			return eed_education;
		}
		public String getEed_end_date() {
			return eed_end_date;
		}
		public String getEed_id() {
			return eed_id;
		}
		public String getEed_level() {
			return eed_level;
		}
		public String getEed_school() {
			return eed_school;
		}
		public String getEed_start_date() {
			return eed_start_date;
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
		public void setEed_education(String eed_education) {
			this.eed_education = eed_education;
		}
		public void setEed_end_date(String eed_end_date) {
			this.eed_end_date = eed_end_date;
		}
		public void setEed_id(String eed_id) {
			this.eed_id = eed_id;
		}
		public void setEed_level(String eed_level) {
			this.eed_level = eed_level;
		}
		public void setEed_school(String eed_school) {
			this.eed_school = eed_school;
		}
		public void setEed_start_date(String eed_start_date) {
			this.eed_start_date = eed_start_date;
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
