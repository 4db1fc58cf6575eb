/*
 * Holds one lawyer's profile: area, category, office, department, certificate number, fee ratios,
 * contact details, language, photo, room and specialty name. Every field is a String with a plain
 * getter and setter that store values unchanged, so numeric and id fields carry no type or range
 * checks. Paired id and name fields are set independently.
 */
package com.norderix.elinklaw.bean.response.login;

public class ResponseUser {
	
	/**
	 * 律师所属地区名称
	 */
	private String emp_area_name;
	/**
	 * 律师所属律师类别名称
	 */
	private String emp_category_name;
	/**
	 * 律师职业证书号
	 */
	private String emp_certificate_no;
	/**
	 * 律师 承办费比例(%)
	 */
	private String emp_charge_ratio;
	
	/**
	 * 律师 成本费比例(%)
	 */
	private String emp_cost_ratio;
	/**
	 * 所在部门
	 */
	private String emp_dept_name;
	/**
	 * 律师电子邮箱
	 */
	private String emp_email;
	
	/**
	 * 通用名称字典表字段 律师语言ID
	 */
	private String emp_language;
	
	/**
	 * 通用名称字典表字段 律师语言名称
	 */
	private String emp_language_name;
	
	/**
	 * 律师名称
	 */
	private String emp_name;
	/**
	 * 律师所属事务所名称
	 */
	private String emp_office_name;
	/**
	 * 律师 座机号码
	 */
	private String emp_phone;
	/**
	 * 律师手机
	 */
	private String emp_phone1;
	
	/**
	 * 头像
	 */
	private String emp_photo_url;
	
	/**
	 * 办公室号 
	 */
	private String emp_room_no;
	
	/**
	 * 专业分类
	 */
	private String emp_zy_name;

	public String getEmp_area_name() {
		return emp_area_name;
	}

	public String getEmp_category_name() {
		return emp_category_name;
	}

	public String getEmp_certificate_no() {
		return emp_certificate_no;
	}

	/**
	 * The ratio is returned as text, so a caller doing arithmetic must parse it first; neither the
	 * setter nor this getter checks that it is numeric or within a percentage range.
	 */
	public String getEmp_charge_ratio() {
		return emp_charge_ratio;
	}

	/**
	 * Same as the charge ratio: kept as text with no parsing or range check.
	 */
	public String getEmp_cost_ratio() {
		return emp_cost_ratio;
	}

	public String getEmp_dept_name() {
		return emp_dept_name;
	}

	public String getEmp_email() {
		return emp_email;
	}

	/**
	 * The language id and language name are separate fields with separate setters, so changing one
	 * does not update the other.
	 */
	public String getEmp_language() {
		return emp_language;
	}

	public String getEmp_language_name() {
		return emp_language_name;
	}

	public String getEmp_name() {
		return emp_name;
	}

	public String getEmp_office_name() {
		return emp_office_name;
	}

	public String getEmp_phone() {
		return emp_phone;
	}

	/**
	 * The mobile number is a field of its own next to the desk phone; the two are never merged or
	 * compared here.
	 */
	public String getEmp_phone1() {
		return emp_phone1;
	}

	/**
	 * Returns the stored photo address text unchanged; it is not checked to be a well-formed
	 * address.
	 */
	public String getEmp_photo_url() {
		return emp_photo_url;
	}

	public String getEmp_room_no() {
		return emp_room_no;
	}

	/**
	 * Only the specialty name is kept here, with no matching id field in this class.
	 */
	public String getEmp_zy_name() {
		return emp_zy_name;
	}

	public void setEmp_area_name(String emp_area_name) {
		this.emp_area_name = emp_area_name;
	}

	public void setEmp_category_name(String emp_category_name) {
		this.emp_category_name = emp_category_name;
	}

	public void setEmp_certificate_no(String emp_certificate_no) {
		this.emp_certificate_no = emp_certificate_no;
	}

	public void setEmp_charge_ratio(String emp_charge_ratio) {
		this.emp_charge_ratio = emp_charge_ratio;
	}

	public void setEmp_cost_ratio(String emp_cost_ratio) {
		this.emp_cost_ratio = emp_cost_ratio;
	}

	public void setEmp_dept_name(String emp_dept_name) {
		this.emp_dept_name = emp_dept_name;
	}

	public void setEmp_email(String emp_email) {
		this.emp_email = emp_email;
	}

	public void setEmp_language(String emp_language) {
		this.emp_language = emp_language;
	}

	public void setEmp_language_name(String emp_language_name) {
		this.emp_language_name = emp_language_name;
	}

	public void setEmp_name(String emp_name) {
		this.emp_name = emp_name;
	}

	public void setEmp_office_name(String emp_office_name) {
		this.emp_office_name = emp_office_name;
	}

	public void setEmp_phone(String emp_phone) {
		this.emp_phone = emp_phone;
	}

	public void setEmp_phone1(String emp_phone1) {
		this.emp_phone1 = emp_phone1;
	}

	public void setEmp_photo_url(String emp_photo_url) {
		this.emp_photo_url = emp_photo_url;
	}

	public void setEmp_room_no(String emp_room_no) {
		this.emp_room_no = emp_room_no;
	}

	public void setEmp_zy_name(String emp_zy_name) {
		this.emp_zy_name = emp_zy_name;
	}
	
}
