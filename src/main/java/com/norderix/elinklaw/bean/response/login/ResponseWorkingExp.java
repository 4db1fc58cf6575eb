/*
 * Describes a response carrying a user's work history as a list of records. Each record holds an
 * employer, an address, start and end dates, a duty, its own record id, and the ids of the user
 * and office it belongs to. The nested record type extends RequestAttach and is Serializable. All
 * accessors store and return values unchanged, nulls included.
 */
package com.norderix.elinklaw.bean.response.login;

import com.norderix.elinklaw.bean.request.RequestAttach;
import com.norderix.elinklaw.bean.response.ResponseObject;

import java.io.Serializable;
import java.util.List;

public class ResponseWorkingExp extends ResponseObject {
	
	/**
	 * Null until setRecord_list is called; the setter keeps the caller's list reference, not a
	 * copy.
	 */
	private List<WorkingExperience> record_list;

	public List<WorkingExperience> getRecord_list() {
		return record_list;
	}

	public void setRecord_list(List<WorkingExperience> record_list) {
		this.record_list = record_list;
	}

	/**
	 * Start and end dates are plain strings, never parsed, so neither their format nor their order
	 * is checked here.
	 */
	public static final class WorkingExperience extends RequestAttach implements Serializable{
		/**
		 * 工作单位
		 */
		private String erd_work;
		/**
		 * 详细地址
		 */
		private String erd_place;
		
		/**
		 * 开始日期
		 */
		private String erd_start_date;
		
		/**
		 * 结束日期
		 */
		private String erd_end_date;
		
		/**
		 * 职务
		 */
		private String erd_duty;
		
		/**
		 * 记录ID
		 */
		private String erd_id;
		
		/**
		 * 用户 ID
		 */
		private String userID;
		/**
		 * 用户事务所ID
		 */
		private String user_officeID;
		/**
		 * Held beside the record fields and touched only by its own getter and setter within this
		 * class.
		 */
		private String requestKey;
		public String getErd_duty() {
			return erd_duty;
		}
		public String getErd_end_date() {
			return erd_end_date;
		}
		public String getErd_id() {
			return erd_id;
		}
		public String getErd_place() {
			return erd_place;
		}
		public String getErd_start_date() {
			return erd_start_date;
		}
		public String getErd_work() {
			return erd_work;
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
		public void setErd_duty(String erd_duty) {
			this.erd_duty = erd_duty;
		}
		public void setErd_end_date(String erd_end_date) {
			this.erd_end_date = erd_end_date;
		}
		public void setErd_id(String erd_id) {
			this.erd_id = erd_id;
		}
		public void setErd_place(String erd_place) {
			this.erd_place = erd_place;
		}
		public void setErd_start_date(String erd_start_date) {
			this.erd_start_date = erd_start_date;
		}
		public void setErd_work(String erd_work) {
			this.erd_work = erd_work;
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
