/*
 * Holds the full detail of one workflow entry: its case and client, its attachment list and
 * participating groups, and its dates, people, counts and type. Each field has its own getter and
 * setter. Unlike ResponseSydeTraItem, it implements Serializable. No method derives one field from
 * another, so callers must fill related fields together themselves, such as ywcp_emp_id with
 * ywcp_emp_name, or ywcp_type with ywcp_typename.
 */
package com.norderix.elinklaw.bean.response.sydetra;

import com.norderix.elinklaw.bean.sydetra.SydeTraDetailAttach;
import com.norderix.elinklaw.bean.sydetra.SydeTraDetailEmpGroup;

import java.io.Serializable;
import java.util.List;

public class ResponseSydeTraDetailItem implements Serializable{

		/**
		 * With an explicit serialVersionUID, Java serialization checks this fixed value instead of
		 * one computed from the class structure. Adding or removing fields therefore does not by
		 * itself stop earlier serialized forms from loading; changing this number is what makes
		 * old forms be rejected.
		 */
		private static final long serialVersionUID = 1L;

		/** 案子id */
		private String ca_case_id;
		
		/** 案子名称 */
		private String ca_case_name;
		
		/** 委托人id */
		private String cl_client_id;
		
		/** 委托人名称 */
		private String cl_client_name;
		
		/** 附件列表 */
		private List<SydeTraDetailAttach> file_list;
		
		/** 参加组 */
		private List<SydeTraDetailEmpGroup> group_list;
		
		/** 工作流完成日期 */
		private String ywcp_complete;
		
		/** 工作流创建日期 */
		private String ywcp_create_date;
		
		/** 工作流创建者 */
		private String ywcp_creator;
		
		/** 工作流执行日期 */
		private String ywcp_date;
		
		/** 工作流描述 */
		private String ywcp_detail;
		
		/** 执行人id */
		private String ywcp_emp_id;
		
		/** 执行人name */
		private String ywcp_emp_name;
		
		/** end date */
		private String ywcp_end_date;
		
		/** 工作流id */
		private String ywcp_id;
		
		/** 工作流修改日期 */
		private String ywcp_modify_date;
		
		/** 工作流修改者 */
		private String ywcp_modify_user;
		
		/** 新回复数目 */
		private int ywcp_newreplyCnt;
		
		/** 回复数目 */
		private int ywcp_replyCnt;
		
		/** 权限 */
		private String ywcp_right;
		
		/** 工作流排序 */
		private String ywcp_sort_order;
		
		/** 工作流标题 */
		private String ywcp_title;
		
		/** 工作流类型 */
		private String ywcp_type;

		/** 工作流类型Name*/
		private String ywcp_typename;
		
		public String getCa_case_id() {
			return ca_case_id;
		}
		public String getCa_case_name() {
			return ca_case_name;
		}
		public String getCl_client_id() {
			return cl_client_id;
		}
		public String getCl_client_name() {
			return cl_client_name;
		}
		/**
		 * Returns the stored list itself rather than a copy, so a caller that adds or removes
		 * attachments changes this object. It is null until setFile_list runs.
		 */
		public List<SydeTraDetailAttach> getFile_list() {
			return file_list;
		}
		/**
		 * Follows the same sharing rule as getFile_list: the returned group list is the held
		 * reference, and it is null if never set.
		 */
		public List<SydeTraDetailEmpGroup> getGroup_list() {
			return group_list;
		}
		/**
		 * Completion is kept as free text. Nothing here maps it to a yes or no, so its possible
		 * values come only from whoever fills the object.
		 */
		public String getYwcp_complete() {
			return ywcp_complete;
		}
		public String getYwcp_create_date() {
			return ywcp_create_date;
		}
		public String getYwcp_creator() {
			return ywcp_creator;
		}
		public String getYwcp_date() {
			return ywcp_date;
		}
		public String getYwcp_detail() {
			return ywcp_detail;
		}
		public String getYwcp_emp_id() {
			return ywcp_emp_id;
		}
		public String getYwcp_emp_name() {
			return ywcp_emp_name;
		}
		/**
		 * Nothing compares this with ywcp_date or ywcp_create_date, so an end date earlier than
		 * the start is stored as given.
		 */
		public String getYwcp_end_date() {
			return ywcp_end_date;
		}
		public String getYwcp_id() {
			return ywcp_id;
		}
		public String getYwcp_modify_date() {
			return ywcp_modify_date;
		}
		public String getYwcp_modify_user() {
			return ywcp_modify_user;
		}
		/**
		 * The reply counts are int, so an unset count reads as 0 rather than null.
		 * ResponseSydeTraItem keeps the same counts as Strings.
		 */
		public int getYwcp_newreplyCnt() {
			return ywcp_newreplyCnt;
		}
		public int getYwcp_replyCnt() {
			return ywcp_replyCnt;
		}
		/**
		 * The permission value is stored as an uninterpreted String, and this class makes no
		 * decision from it.
		 */
		public String getYwcp_right() {
			return ywcp_right;
		}
		/**
		 * The sort order is a String, so ordering by it as text puts "10" before "9".
		 */
		public String getYwcp_sort_order() {
			return ywcp_sort_order;
		}
		public String getYwcp_title() {
			return ywcp_title;
		}
		/**
		 * ywcp_type and ywcp_typename are set separately, so nothing keeps the name matching the
		 * type code.
		 */
		public String getYwcp_type() {
			return ywcp_type;
		}
		public String getYwcp_typename() {
			return ywcp_typename;
		}
		public void setCa_case_id(String ca_case_id) {
			this.ca_case_id = ca_case_id;
		}
		public void setCa_case_name(String ca_case_name) {
			this.ca_case_name = ca_case_name;
		}
		public void setCl_client_id(String cl_client_id) {
			this.cl_client_id = cl_client_id;
		}
		public void setCl_client_name(String cl_client_name) {
			this.cl_client_name = cl_client_name;
		}
		public void setFile_list(List<SydeTraDetailAttach> file_list) {
			this.file_list = file_list;
		}
		public void setGroup_list(List<SydeTraDetailEmpGroup> group_list) {
			this.group_list = group_list;
		}
		public void setYwcp_complete(String ywcp_complete) {
			this.ywcp_complete = ywcp_complete;
		}
		public void setYwcp_create_date(String ywcp_create_date) {
			this.ywcp_create_date = ywcp_create_date;
		}
		public void setYwcp_creator(String ywcp_creator) {
			this.ywcp_creator = ywcp_creator;
		}
		public void setYwcp_date(String ywcp_date) {
			this.ywcp_date = ywcp_date;
		}
		public void setYwcp_detail(String ywcp_detail) {
			this.ywcp_detail = ywcp_detail;
		}
		public void setYwcp_emp_id(String ywcp_emp_id) {
			this.ywcp_emp_id = ywcp_emp_id;
		}
		public void setYwcp_emp_name(String ywcp_emp_name) {
			this.ywcp_emp_name = ywcp_emp_name;
		}
		public void setYwcp_end_date(String ywcp_end_date) {
			this.ywcp_end_date = ywcp_end_date;
		}
		public void setYwcp_id(String ywcp_id) {
			this.ywcp_id = ywcp_id;
		}
		public void setYwcp_modify_date(String ywcp_modify_date) {
			this.ywcp_modify_date = ywcp_modify_date;
		}
		public void setYwcp_modify_user(String ywcp_modify_user) {
			this.ywcp_modify_user = ywcp_modify_user;
		}
		/**
		 * Accepts any int, including negative values, with no range check.
		 */
		public void setYwcp_newreplyCnt(int ywcp_newreplyCnt) {
			this.ywcp_newreplyCnt = ywcp_newreplyCnt;
		}
		public void setYwcp_replyCnt(int ywcp_replyCnt) {
			this.ywcp_replyCnt = ywcp_replyCnt;
		}
		public void setYwcp_right(String ywcp_right) {
			this.ywcp_right = ywcp_right;
		}
		public void setYwcp_sort_order(String ywcp_sort_order) {
			this.ywcp_sort_order = ywcp_sort_order;
		}
		public void setYwcp_title(String ywcp_title) {
			this.ywcp_title = ywcp_title;
		}
		public void setYwcp_type(String ywcp_type) {
			this.ywcp_type = ywcp_type;
		}
		public void setYwcp_typename(String ywcp_typename) {
			this.ywcp_typename = ywcp_typename;
		}

}
