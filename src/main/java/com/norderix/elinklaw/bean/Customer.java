/*
 * Holds one customer query result as plain mutable state: paging figures and a message kept as
 * text, an id, a single RecordInfo detail record, and a list of RecordClass rows. Nothing is
 * computed or checked, because each setter stores the value it receives and each getter returns
 * the stored reference, so a field stays null until something sets it. The two nested classes
 * carry the row and detail data and implement Serializable with a fixed version number. Four
 * fields of RecordClass carry ORMLite's @DatabaseField, which is how ORMLite picks the fields it
 * maps to table columns.
 */
package com.norderix.elinklaw.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field null
 * and is filled field by field through the setters.
 */
public class Customer {

	/**
	 * Paging figures are Strings, not numbers, so callers must parse them and cope with null,
	 * empty or non-numeric text; nothing here converts or validates them.
	 */
	private String currentCount;

	private String currentPage;

	private String mgid;

	private String msg;

	/**
	 * No relation among the counters is enforced: with recordCount "45" and pageSize "20",
	 * pageCount stays whatever was set, not "3", unless the caller sets it.
	 */
	private String pageCount;

	private String pageSize;

	/**
	 * Independent of record_list; setting one never changes the other, so a result may carry a
	 * detail record, rows, both or neither.
	 */
	private RecordInfo record;

	private String recordCount;
	
	/**
	 * Held by reference: the list given to setRecord_list is the very object getRecord_list
	 * returns, so later edits to it show through both.
	 */
	private List<RecordClass> record_list;
	

	public String getCurrentCount() {
		return this.currentCount;
	}

	public String getCurrentPage() {
		return this.currentPage;
	}

	public String getMgid() {
		return this.mgid;
	}

	public String getMsg() {
		return this.msg;
	}

	public String getPageCount() {
		return this.pageCount;
	}

	public String getPageSize() {
		return this.pageSize;
	}

	/**
	 * Returns null when no detail record was set, so callers reading its fields must check first.
	 */
	public RecordInfo getRecord() {
		return this.record;
	}

	public String getRecordCount() {
		return this.recordCount;
	}

	/**
	 * Returns null when no list was set, so iterate only after a null check; an empty list and a
	 * missing one are different states here.
	 */
	public List<RecordClass> getRecord_list() {
		return record_list;
	}

	// 设置一次返回时得到客户数量
	public void setCurrentCount(String currentCount) {
		// Stores the text as given; an empty or non-numeric value is kept just like a valid count.
		this.currentCount = currentCount;
	}

	// 设置当前返回页面
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public void setMgid(String mgid) {
		this.mgid = mgid;
	}

	// 提示信息
	public void setMsg(String msg) {
		// The message is stored without checks, and no other field is derived from it.
		this.msg = msg;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	// 设置返回客户的数量
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 客户信息
	 */
	public void setRecord(RecordInfo record) {
		// Replaces the reference only; the RecordInfo passed in is shared, not copied, so changing
		// it afterwards changes what getRecord returns.
		this.record = record;
	}

	// 设置客户总数
	public void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}

	public void setRecord_list(List<RecordClass> record_list) {
		// Takes the list without a copy or null check; passing null clears the rows.
		this.record_list = record_list;
	}
	
	
	/**
	 * 客户联系人信息
	 */
	public static final class RecordClass implements Serializable {

		/**
		 * A fixed serialVersionUID keeps Java serialization of RecordClass stable across builds
		 * while the fields stay compatible; changing it makes previously serialized instances fail
		 * to deserialize.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Kept beside ccri_address as a separate field; setting one never fills the other, so
		 * readers must check whichever one was actually set.
		 */
		private String ccri_addr; // 地址

		private String ccri_address; // 地址

		private String ccri_client_id; // 客户ID

		private String ccri_email; // 邮箱

		private String ccri_fax; // 传真

		private String ccri_line; // 直线

		private String ccri_linker; // 联系人

		private String ccri_memo; // 备注

		private String ccri_name; // 联系方式名称

		private String ccri_phone; // 电话

		private String ccri_type; // 联系方式

		private String ccri_type_name; // 联系方式

		@DatabaseField
		private String cl_client_id; // 客户ID

		@DatabaseField
		private String cl_client_name; // 客户名称

		@DatabaseField
		private String cl_create_date; // 创建日期

		private String clr_address; // 地址

		/**
		 * Three client id fields (cl_client_id, clr_client_id and ccri_client_id) live in this
		 * class and are set independently; nothing keeps them equal.
		 */
		private String clr_client_id; // 客户ID

		/**
		 * Stored as given; no code here builds it from the other clr_ fields, so it can disagree
		 * with them.
		 */
		private String clr_combined; // 联系方式组合

		private String clr_duty; // 职位

		private String clr_email; // 邮箱

		private String clr_fax; // 传真

		private String clr_line; // 直线

		private String clr_linker; // 联系人

		private String clr_memo; // 备注

		private String clr_name; // 联系人姓名

		private String clr_phone; // 电话

		private String clr_telephone; // 手机

		private String cvr_description; // 说明

		private String cvr_start_date; // 日期

		private String cvr_title; // 主题

		private String cvr_visitor;

		/**
		 * Persisted through ORMLite like the three cl_ fields above; as a String it accepts any
		 * text, with no fixed set of values checked.
		 */
		@DatabaseField
		private String record_status; // 本次返回状态

		/**
		 * Not persisted and never derived here; it holds only what setSortLetters stored.
		 */
		private String sortLetters; // 排序字母

		public String getCcri_addr() {
			return ccri_addr;
		}

		public String getCcri_address() {
			return ccri_address;
		}

		public String getCcri_client_id() {
			return ccri_client_id;
		}

		public String getCcri_email() {
			return ccri_email;
		}

		public String getCcri_fax() {
			return ccri_fax;
		}

		public String getCcri_line() {
			return ccri_line;
		}

		public String getCcri_linker() {
			return ccri_linker;
		}

		public String getCcri_memo() {
			return ccri_memo;
		}

		public String getCcri_name() {
			return ccri_name;
		}

		public String getCcri_phone() {
			return ccri_phone;
		}

		public String getCcri_type() {
			return ccri_type;
		}

		public String getCcri_type_name() {
			return ccri_type_name;
		}

		public String getCl_client_id() {
			return cl_client_id;
		}

		public String getCl_client_name() {
			return cl_client_name;
		}

		public String getCl_create_date() {
			return cl_create_date;
		}

		public String getClr_address() {
			return clr_address;
		}

		public String getClr_client_id() {
			return clr_client_id;
		}

		public String getClr_combined() {
			return clr_combined;
		}

		public String getClr_duty() {
			return clr_duty;
		}

		public String getClr_email() {
			return clr_email;
		}

		public String getClr_fax() {
			return clr_fax;
		}

		public String getClr_line() {
			return clr_line;
		}

		public String getClr_linker() {
			return clr_linker;
		}

		public String getClr_memo() {
			return clr_memo;
		}

		public String getClr_name() {
			return clr_name;
		}

		public String getClr_phone() {
			return clr_phone;
		}

		public String getClr_telephone() {
			return clr_telephone;
		}

		public String getCvr_description() {
			return cvr_description;
		}

		public String getCvr_start_date() {
			return cvr_start_date;
		}

		public String getCvr_title() {
			return cvr_title;
		}

		public String getCvr_visitor() {
			return cvr_visitor;
		}

		public String getRecord_status() {
			return record_status;
		}

		/**
		 * Returns null until setSortLetters has run, so any comparator using it must handle null.
		 */
		public String getSortLetters() {
			return sortLetters;
		}

		public void setCcri_addr(String ccri_addr) {
			this.ccri_addr = ccri_addr;
		}

		public void setCcri_address(String ccri_address) {
			this.ccri_address = ccri_address;
		}

		public void setCcri_client_id(String ccri_client_id) {
			this.ccri_client_id = ccri_client_id;
		}

		public void setCcri_email(String ccri_email) {
			this.ccri_email = ccri_email;
		}

		public void setCcri_fax(String ccri_fax) {
			this.ccri_fax = ccri_fax;
		}

		public void setCcri_line(String ccri_line) {
			this.ccri_line = ccri_line;
		}

		public void setCcri_linker(String ccri_linker) {
			this.ccri_linker = ccri_linker;
		}

		public void setCcri_memo(String ccri_memo) {
			this.ccri_memo = ccri_memo;
		}

		public void setCcri_name(String ccri_name) {
			this.ccri_name = ccri_name;
		}

		public void setCcri_phone(String ccri_phone) {
			this.ccri_phone = ccri_phone;
		}

		public void setCcri_type(String ccri_type) {
			this.ccri_type = ccri_type;
		}

		public void setCcri_type_name(String ccri_type_name) {
			this.ccri_type_name = ccri_type_name;
		}

		public void setCl_client_id(String cl_client_id) {
			this.cl_client_id = cl_client_id;
		}

		public void setCl_client_name(String cl_client_name) {
			this.cl_client_name = cl_client_name;
		}

		public void setCl_create_date(String cl_create_date) {
			this.cl_create_date = cl_create_date;
		}

		public void setClr_address(String clr_address) {
			this.clr_address = clr_address;
		}

		public void setClr_client_id(String clr_client_id) {
			this.clr_client_id = clr_client_id;
		}

		public void setClr_combined(String clr_combined) {
			this.clr_combined = clr_combined;
		}

		public void setClr_duty(String clr_duty) {
			this.clr_duty = clr_duty;
		}

		public void setClr_email(String clr_email) {
			this.clr_email = clr_email;
		}

		public void setClr_fax(String clr_fax) {
			this.clr_fax = clr_fax;
		}

		public void setClr_line(String clr_line) {
			this.clr_line = clr_line;
		}

		public void setClr_linker(String clr_linker) {
			this.clr_linker = clr_linker;
		}

		public void setClr_memo(String clr_memo) {
			this.clr_memo = clr_memo;
		}

		public void setClr_name(String clr_name) {
			this.clr_name = clr_name;
		}

		public void setClr_phone(String clr_phone) {
			this.clr_phone = clr_phone;
		}

		public void setClr_telephone(String clr_telephone) {
			this.clr_telephone = clr_telephone;
		}

		public void setCvr_description(String cvr_description) {
			this.cvr_description = cvr_description;
		}

		public void setCvr_start_date(String cvr_start_date) {
			this.cvr_start_date = cvr_start_date;
		}

		public void setCvr_title(String cvr_title) {
			this.cvr_title = cvr_title;
		}

		public void setCvr_visitor(String cvr_visitor) {
			this.cvr_visitor = cvr_visitor;
		}

		public void setRecord_status(String record_status) {
			this.record_status = record_status;
		}

		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}
	}

	
	/**
	 * 客户详细信息
	 */
	public static final class RecordInfo implements Serializable {

		/**
		 * Same number as in RecordClass; each class's value is checked only against its own
		 * serialized form, so the match does not link the two.
		 */
		private static final long serialVersionUID = 1L;

		private String cl_address; // 地址

		private String cl_area; // 地区

		private String cl_area_id; // 地区ID

		/**
		 * Separate from RecordClass's cl_client_id; nothing links a detail record to its rows, so
		 * pairing them means comparing these strings.
		 */
		private String cl_client_id; // 客户ID

		private String cl_client_name; // 客户名称

		/**
		 * Dates are plain text with no parsing, so sorting or comparing them needs the caller to
		 * parse them in the format they arrived in.
		 */
		private String cl_create_date; // 创建日期

		private String cl_diqu; // 地区

		private String cl_english_name; // 英文名称

		private String cl_guojia; // 国家

		private String cl_guojia_id; // 国家ID

		private String cl_homepage; // 首页

		private String cl_import_client; // 引入客户

		private String cl_import_client_id; // 引入客户ID

		private String cl_industry; // 所属行业

		private String cl_industry_id; // 所属行业ID

		/**
		 * A String rather than a boolean, so which text counts as set is left to the caller; null
		 * means the value was never provided.
		 */
		private String cl_iscollect; // 是否收藏

		private String cl_post_code; // 邮政编码

		private String cl_type; // 客户类型

		private String cl_type_id; // 客户类型ID

		public String getCl_address() {
			return cl_address;
		}

		public String getCl_area() {
			return cl_area;
		}

		public String getCl_area_id() {
			return cl_area_id;
		}

		public String getCl_client_id() {
			return cl_client_id;
		}

		public String getCl_client_name() {
			return cl_client_name;
		}

		public String getCl_create_date() {
			return cl_create_date;
		}

		public String getCl_diqu() {
			return cl_diqu;
		}

		public String getCl_english_name() {
			return cl_english_name;
		}

		public String getCl_guojia() {
			return cl_guojia;
		}

		public String getCl_guojia_id() {
			return cl_guojia_id;
		}

		public String getCl_homepage() {
			return cl_homepage;
		}

		public String getCl_import_client() {
			return cl_import_client;
		}

		public String getCl_import_client_id() {
			return cl_import_client_id;
		}

		public String getCl_industry() {
			return cl_industry;
		}

		public String getCl_industry_id() {
			return cl_industry_id;
		}

		public String getCl_iscollect() {
			return cl_iscollect;
		}

		public String getCl_post_code() {
			return cl_post_code;
		}

		public String getCl_type() {
			return cl_type;
		}

		public String getCl_type_id() {
			return cl_type_id;
		}

		public void setCl_address(String cl_address) {
			this.cl_address = cl_address;
		}

		public void setCl_area(String cl_area) {
			this.cl_area = cl_area;
		}

		public void setCl_area_id(String cl_area_id) {
			this.cl_area_id = cl_area_id;
		}

		public void setCl_client_id(String cl_client_id) {
			this.cl_client_id = cl_client_id;
		}

		public void setCl_client_name(String cl_client_name) {
			this.cl_client_name = cl_client_name;
		}

		public void setCl_create_date(String cl_create_date) {
			this.cl_create_date = cl_create_date;
		}

		public void setCl_diqu(String cl_diqu) {
			this.cl_diqu = cl_diqu;
		}

		public void setCl_english_name(String cl_english_name) {
			this.cl_english_name = cl_english_name;
		}

		public void setCl_guojia(String cl_guojia) {
			this.cl_guojia = cl_guojia;
		}

		public void setCl_guojia_id(String cl_guojia_id) {
			this.cl_guojia_id = cl_guojia_id;
		}

		public void setCl_homepage(String cl_homepage) {
			this.cl_homepage = cl_homepage;
		}

		public void setCl_import_client(String cl_import_client) {
			this.cl_import_client = cl_import_client;
		}

		public void setCl_import_client_id(String cl_import_client_id) {
			this.cl_import_client_id = cl_import_client_id;
		}

		public void setCl_industry(String cl_industry) {
			this.cl_industry = cl_industry;
		}

		public void setCl_industry_id(String cl_industry_id) {
			this.cl_industry_id = cl_industry_id;
		}

		public void setCl_iscollect(String cl_iscollect) {
			this.cl_iscollect = cl_iscollect;
		}

		public void setCl_post_code(String cl_post_code) {
			this.cl_post_code = cl_post_code;
		}

		public void setCl_type(String cl_type) {
			this.cl_type = cl_type;
		}

		public void setCl_type_id(String cl_type_id) {
			this.cl_type_id = cl_type_id;
		}
	}

}
