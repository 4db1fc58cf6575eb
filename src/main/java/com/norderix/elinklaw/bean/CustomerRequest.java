/*
 * Carries the parameters of one paged customer query: page number and page size as ints, a request
 * key, and a FieldsClass of filter values. Like the result beans it stores and returns what it is
 * given and checks nothing. Because the page fields are primitives, an unset request has
 * currentPage and pageSize of 0 rather than null, while every String, including each filter in
 * FieldsClass, stays null until set.
 */
package com.norderix.elinklaw.bean;

/**
 * Paging is numeric here while Customer holds its paging figures as Strings, so moving a value
 * across needs conversion, e.g. Integer.parseInt(customer.getCurrentPage()) before setCurrentPage,
 * which throws NumberFormatException on null or non-numeric text.
 */
public class CustomerRequest {

	/**
	 * Defaults to 0 when never set; no lower bound is enforced, so 0 or negative values pass
	 * through unchanged.
	 */
	private int currentPage;

	/**
	 * Null until setFields runs, so getFields().getCl_client_name() on a fresh request throws
	 * NullPointerException.
	 */
	private FieldsClass fields;

	/**
	 * Also 0 by default; no upper limit and no relation to currentPage is checked.
	 */
	private int pageSize;

	/**
	 * Stored as given with no trimming or format check; null until set.
	 */
	private String requestKey;

	public int getCurrentPage() {
		return currentPage;
	}

	public FieldsClass getFields() {
		return fields;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getRequestKey() {
		return requestKey;
	}

	// 设置 返回第几页
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setFields(FieldsClass fields) {
		// Stores the FieldsClass reference itself, so filters changed on that object after this
		// call still show through getFields.
		this.fields = fields;
	}

	// 设置 每页返回客户数量
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 请求key值
	 */
	public void setRequestKey(String requestKey) {
		// Overwrites any earlier key; no previous value is kept.
		this.requestKey = requestKey;

	}

	/**
	 * 查询客户查询数据条件
	 */
	public static final class FieldsClass {

		/**
		 * All filters are Strings defaulting to null; an unset filter is just null here, and
		 * whether an empty string means something different from null is not decided in this
		 * class.
		 */
		private String ccri_addr;// 联系方式-地址

		private String ccri_client_id;// 客户ID

		private String ccri_email;// 联系方式-邮箱

		private String ccri_fax;// 联系方式-传真

		private String ccri_line;// 联系方式-直线（：免）

		private String ccri_linker;// 联系方式-联系人

		private String ccri_memo;// 联系方式-备注

		private String ccri_name;// 联系方式-名称

		private String ccri_phone;// 联系方式-电话

		/**
		 * Stored like any other filter; nothing here gives it a default value.
		 */
		private String ccri_status;// （：免）

		private String ccri_type;// 联系方式-类型

		private String cl_address;// 地址

		private String cl_area;// 地区

		private String cl_area_id;// 地区ID

		private String cl_client_id;// 客户ID

		private String cl_client_name;// 客户名称

		/**
		 * Held apart from cl_create_date_e; nothing checks that either parses as a date or how the
		 * two values relate.
		 */
		private String cl_create_date_b;

		private String cl_create_date_e;

		private String cl_english_name;// 英文名称

		private String cl_guojia;// 国家

		private String cl_guojia_id;// 国家ID

		/**
		 * Separate from cl_industry and cl_industry_id; setting one leaves the others null.
		 */
		private String cl_hangye;// 所属行业

		private String cl_import_client;// 引入客户

		private String cl_import_client_id;// 引入客户ID

		private String cl_industry;// 所属行业

		private String cl_industry_id;// 所属行业ID

		private String cl_post_code;// 邮政编码

		private String cl_type;// 客户类型

		private String cl_type_id;// 客户类型ID

		/**
		 * Fourth client id field beside ccri_client_id, cl_client_id and clr_client_id; each is
		 * set on its own and none is copied into another.
		 */
		private String clientID;

		private String clr_client_id;// 客户ID

		private String clr_duty;// 联系人-职务

		private String clr_email;// 联系人-邮箱

		private String clr_fax;// 联系人-传真

		private String clr_line;// 联系人-直线（：免）

		private String clr_memo;// 联系人-备注

		private String clr_name;// 联系人-姓名

		private String clr_phone;// 联系人-手机

		private String clr_status;// 联系人-（：免）

		private String clr_telephone;// 联系人-电话

		/**
		 * Stored as given; no code here splits it or combines it with the field-specific filters.
		 */
		private String fastquery;

		/**
		 * Plain text; nothing here fills it from a clock or updates it after a request, so it
		 * holds whatever was last assigned.
		 */
		private String last_request_date;

		/**
		 * A single String with no check against the names of the fields in this class, so any text
		 * is accepted.
		 */
		private String sortField;//字符排序

		public String getCcri_addr() {
			return ccri_addr;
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

		public String getCcri_status() {
			return ccri_status;
		}

		public String getCcri_type() {
			return ccri_type;
		}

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

		public String getCl_create_date_b() {
			return cl_create_date_b;
		}

		public String getCl_create_date_e() {
			return cl_create_date_e;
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

		public String getCl_hangye() {
			return cl_hangye;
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

		public String getCl_post_code() {
			return cl_post_code;
		}

		public String getCl_type() {
			return cl_type;
		}

		public String getCl_type_id() {
			return cl_type_id;
		}

		public String getClientID() {
			return clientID;
		}

		public String getClr_client_id() {
			return clr_client_id;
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

		public String getClr_memo() {
			return clr_memo;
		}

		public String getClr_name() {
			return clr_name;
		}

		public String getClr_phone() {
			return clr_phone;
		}

		public String getClr_status() {
			return clr_status;
		}

		public String getClr_telephone() {
			return clr_telephone;
		}

		public String getFastquery() {
			return fastquery;
		}

		public String getLast_request_date() {
			return last_request_date;
		}

		public String getSortField() {
			return sortField;
		}

		public void setCcri_addr(String ccri_addr) {
			this.ccri_addr = ccri_addr;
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

		public void setCcri_status(String ccri_status) {
			this.ccri_status = ccri_status;
		}

		public void setCcri_type(String ccri_type) {
			this.ccri_type = ccri_type;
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

		public void setCl_create_date_b(String cl_create_date_b) {
			// Accepts any text, including an empty string, without comparing it to
			// cl_create_date_e.
			this.cl_create_date_b = cl_create_date_b;
		}

		public void setCl_create_date_e(String cl_create_date_e) {
			this.cl_create_date_e = cl_create_date_e;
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

		public void setCl_hangye(String cl_hangye) {
			this.cl_hangye = cl_hangye;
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

		public void setCl_post_code(String cl_post_code) {
			this.cl_post_code = cl_post_code;
		}

		public void setCl_type(String cl_type) {
			this.cl_type = cl_type;
		}

		public void setCl_type_id(String cl_type_id) {
			this.cl_type_id = cl_type_id;
		}

		public void setClientID(String clientID) {
			// Writes clientID only; the other three client id fields stay as they were.
			this.clientID = clientID;
		}

		public void setClr_client_id(String clr_client_id) {
			this.clr_client_id = clr_client_id;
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

		public void setClr_memo(String clr_memo) {
			this.clr_memo = clr_memo;
		}

		public void setClr_name(String clr_name) {
			this.clr_name = clr_name;
		}

		public void setClr_phone(String clr_phone) {
			this.clr_phone = clr_phone;
		}

		public void setClr_status(String clr_status) {
			this.clr_status = clr_status;
		}

		public void setClr_telephone(String clr_telephone) {
			this.clr_telephone = clr_telephone;
		}

		public void setFastquery(String fastquery) {
			// Replaces any earlier value; the other filters are left untouched, so a fast query
			// and specific filters can both be set at once.
			this.fastquery = fastquery;
		}

		public void setLast_request_date(String last_request_date) {
			this.last_request_date = last_request_date;
		}

		public void setSortField(String sortField) {
			// Stores the name unchecked; a misspelled field name is kept as is.
			this.sortField = sortField;
		}

	}
}
