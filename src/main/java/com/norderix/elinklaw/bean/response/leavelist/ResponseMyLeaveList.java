/*
 * Holds leave-form data as plain String-valued beans: an outer response object carrying a list of
 * Leavelist rows, plus nested beans for a new leave submission, a detail lookup keyed by hrvaa_id
 * and userID, and a category-with-start-date query. No method computes, parses or checks anything;
 * each getter returns exactly what its setter last stored, and unset fields stay null. Day counts
 * and dates are strings, so any arithmetic or date comparison must parse them first. The nested
 * types are static, so they are built without an outer ResponseMyLeaveList instance and share no
 * state with it.
 */
package com.norderix.elinklaw.bean.response.leavelist;

import com.norderix.elinklaw.bean.request.RequestAttach;
import com.norderix.elinklaw.bean.response.ResponseObject;

import java.io.Serializable;
import java.util.List;

public class ResponseMyLeaveList extends ResponseObject{

	/**
	 * Null until setRecord_list is called, with no empty-list default, so callers must check for
	 * null before iterating.
	 */
	private List<Leavelist> record_list;//记录列表

	public List<Leavelist> getRecord_list() {
		return record_list;
	}

	/**
	 * Stores the caller's list reference itself, not a copy, so later additions or removals made
	 * through that reference show up here.
	 */
	public void setRecord_list(List<Leavelist> record_list) {
		this.record_list = record_list;
	}

	/**
	 * 请假单列表
	 * 
	 *
	 */
	public static final class Leavelist extends RequestAttach implements Serializable {
		/**
		 * One row of the list. No serialVersionUID is declared, so the runtime derives one from
		 * the class shape, and adding or removing a field changes it.
		 */
		private String hrvaa_id; //单号
		private String hrvaa_category_name;
		/**
		 * The four day fields keep the text exactly as set, so "1.5" stays "1.5"; nothing here
		 * checks that used plus unused days matches any total.
		 */
		private String hrvaa_total_day;
		private String hrvaa_vacation_day;
		private String hrvaa_al_used_day;
		private String hrvaa_al_unused_day;
		private String hrvaa_start_date;
		private String hrvaa_end_date;
		private String hrvaa_checkor_name;
		private String hrvaa_check_reason;
		/**
		 * hrvaa_status and hrvaa_status_name are independent fields; setting one never updates the
		 * other, so callers must keep them consistent.
		 */
		private String hrvaa_status;
		private String hrvaa_status_name;
		/**
		 * Accessor names repeat the underscored field names, so under bean-property naming the
		 * property is hrvaa_al_unused_day; renaming a getter or setter renames that property.
		 */
		public String getHrvaa_al_unused_day() {
			return hrvaa_al_unused_day;
		}
		public void setHrvaa_al_unused_day(String hrvaa_al_unused_day) {
			this.hrvaa_al_unused_day = hrvaa_al_unused_day;
		}
		public String getHrvaa_al_used_day() {
			return hrvaa_al_used_day;
		}
		public void setHrvaa_al_used_day(String hrvaa_al_used_day) {
			this.hrvaa_al_used_day = hrvaa_al_used_day;
		}
		public String getHrvaa_category_name() {
			return hrvaa_category_name;
		}
		public void setHrvaa_category_name(String hrvaa_category_name) {
			this.hrvaa_category_name = hrvaa_category_name;
		}
		public String getHrvaa_check_reason() {
			return hrvaa_check_reason;
		}
		public void setHrvaa_check_reason(String hrvaa_check_reason) {
			this.hrvaa_check_reason = hrvaa_check_reason;
		}
		public String getHrvaa_checkor_name() {
			return hrvaa_checkor_name;
		}
		public void setHrvaa_checkor_name(String hrvaa_checkor_name) {
			this.hrvaa_checkor_name = hrvaa_checkor_name;
		}
		public String getHrvaa_end_date() {
			return hrvaa_end_date;
		}
		public void setHrvaa_end_date(String hrvaa_end_date) {
			this.hrvaa_end_date = hrvaa_end_date;
		}
		public String getHrvaa_id() {
			return hrvaa_id;
		}
		public void setHrvaa_id(String hrvaa_id) {
			this.hrvaa_id = hrvaa_id;
		}
		public String getHrvaa_start_date() {
			return hrvaa_start_date;
		}
		public void setHrvaa_start_date(String hrvaa_start_date) {
			this.hrvaa_start_date = hrvaa_start_date;
		}
		public String getHrvaa_status() {
			return hrvaa_status;
		}
		public void setHrvaa_status(String hrvaa_status) {
			this.hrvaa_status = hrvaa_status;
		}
		public String getHrvaa_status_name() {
			return hrvaa_status_name;
		}
		public void setHrvaa_status_name(String hrvaa_status_name) {
			this.hrvaa_status_name = hrvaa_status_name;
		}
		public String getHrvaa_total_day() {
			return hrvaa_total_day;
		}
		public void setHrvaa_total_day(String hrvaa_total_day) {
			this.hrvaa_total_day = hrvaa_total_day;
		}
		public String getHrvaa_vacation_day() {
			return hrvaa_vacation_day;
		}
		public void setHrvaa_vacation_day(String hrvaa_vacation_day) {
			this.hrvaa_vacation_day = hrvaa_vacation_day;
		}
		/**
		 * Lists all twelve own fields in declaration order; a null field prints as the text null,
		 * and inherited RequestAttach state is not included.
		 */
		@Override
		public String toString() {
			return "Leavelist [hrvaa_id=" + hrvaa_id + ", hrvaa_category_name="
					+ hrvaa_category_name + ", hrvaa_total_day="
					+ hrvaa_total_day + ", hrvaa_vacation_day="
					+ hrvaa_vacation_day + ", hrvaa_al_used_day="
					+ hrvaa_al_used_day + ", hrvaa_al_unused_day="
					+ hrvaa_al_unused_day + ", hrvaa_start_date="
					+ hrvaa_start_date + ", hrvaa_end_date=" + hrvaa_end_date
					+ ", hrvaa_checkor_name=" + hrvaa_checkor_name
					+ ", hrvaa_check_reason=" + hrvaa_check_reason
					+ ", hrvaa_status=" + hrvaa_status + ", hrvaa_status_name="
					+ hrvaa_status_name + "]";
		}
		
	}
	
	/**
	 * 请假单新增提交
	 * 
	 *
	 */
	public static final class LeaveListAdd extends RequestAttach implements Serializable {
		/**
		 * Submission bean for a new leave form. Unlike Leavelist it carries hrvaa_category and
		 * hrvaa_checkor next to the name field, plus hrvaa_reason, and it has no toString of its
		 * own.
		 */
		private String hrvaa_category;//类别
		private String hrvaa_id;//单号
		/**
		 * hrvaa_checkor and hrvaa_checkor_name are set separately, and nothing here links one
		 * value to the other.
		 */
		private String hrvaa_checkor;//审批人
		private String hrvaa_checkor_name;//审批人
		private String hrvaa_start_date;
		private String hrvaa_end_date;
		/**
		 * Total and vacation days are stored as given; no code here derives either of them from
		 * the start and end dates.
		 */
		private String hrvaa_total_day;
		private String hrvaa_vacation_day;
		private String hrvaa_reason;
		public String getHrvaa_category() {
			return hrvaa_category;
		}
		public void setHrvaa_category(String hrvaa_category) {
			this.hrvaa_category = hrvaa_category;
		}
		public String getHrvaa_checkor() {
			return hrvaa_checkor;
		}
		public void setHrvaa_checkor(String hrvaa_checkor) {
			this.hrvaa_checkor = hrvaa_checkor;
		}
		public String getHrvaa_checkor_name() {
			return hrvaa_checkor_name;
		}
		public void setHrvaa_checkor_name(String hrvaa_checkor_name) {
			this.hrvaa_checkor_name = hrvaa_checkor_name;
		}
		public String getHrvaa_end_date() {
			return hrvaa_end_date;
		}
		public void setHrvaa_end_date(String hrvaa_end_date) {
			this.hrvaa_end_date = hrvaa_end_date;
		}
		public String getHrvaa_id() {
			return hrvaa_id;
		}
		public void setHrvaa_id(String hrvaa_id) {
			this.hrvaa_id = hrvaa_id;
		}
		public String getHrvaa_reason() {
			return hrvaa_reason;
		}
		public void setHrvaa_reason(String hrvaa_reason) {
			this.hrvaa_reason = hrvaa_reason;
		}
		public String getHrvaa_start_date() {
			return hrvaa_start_date;
		}
		public void setHrvaa_start_date(String hrvaa_start_date) {
			this.hrvaa_start_date = hrvaa_start_date;
		}
		public String getHrvaa_total_day() {
			return hrvaa_total_day;
		}
		public void setHrvaa_total_day(String hrvaa_total_day) {
			this.hrvaa_total_day = hrvaa_total_day;
		}
		public String getHrvaa_vacation_day() {
			return hrvaa_vacation_day;
		}
		public void setHrvaa_vacation_day(String hrvaa_vacation_day) {
			this.hrvaa_vacation_day = hrvaa_vacation_day;
		}
		
	}
	
	
	/**
	 * 请假单详情
	 * 
	 *
	 */
	public static final class LeaveListDetails extends RequestAttach implements Serializable {
		/**
		 * Carries only hrvaa_id and userID, both null until set.
		 */
		private String hrvaa_id; //单号
		private String userID;
		public String getHrvaa_id() {
			return hrvaa_id;
		}
		public void setHrvaa_id(String hrvaa_id) {
			this.hrvaa_id = hrvaa_id;
		}
		public String getUserID() {
			return userID;
		}
		public void setUserID(String userID) {
			this.userID = userID;
		}
		
	}
	
	/**
	 * 请假类别
	 * 
	 *
	 */
	public static final class Leave extends RequestAttach implements Serializable {
		/**
		 * Holds only a category and a start date, both plain strings with no format check.
		 */
		private String hrvaa_category;
		private String hrvaa_start_date;
		public String getHrvaa_category() {
			return hrvaa_category;
		}
		public void setHrvaa_category(String hrvaa_category) {
			this.hrvaa_category = hrvaa_category;
		}
		public String getHrvaa_start_date() {
			return hrvaa_start_date;
		}
		public void setHrvaa_start_date(String hrvaa_start_date) {
			this.hrvaa_start_date = hrvaa_start_date;
		}
		
	}
}
