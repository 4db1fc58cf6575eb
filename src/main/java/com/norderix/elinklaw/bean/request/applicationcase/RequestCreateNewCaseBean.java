/*
 * Carries the fields of a create-case request as plain text. Each private String holds one value
 * of the sample JSON above the class and is read and written only through its getter and setter,
 * with no parsing, defaults or checks. A caller sets the fields it needs, in any order, and hands
 * the object on. Any field that is never set stays null. Flags such as secret, temp and foreign
 * stay as the text the caller gives, for example "1" or "0".
 */
package com.norderix.elinklaw.bean.request.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * {
	"key": "createCaseInfo",
	"cl_client_id": "",
	"office_id":"101-Z6",
	"ca_is_secret": "1",
	"ca_is_temp": "0",
	"ca_is_foreign": "1",
	"ca_impcase": "1",
	"ca_case_id": "GD2011/1212-11258",
	"ca_currency": "101",
	"ca_currencyValue": "廊币",
	"ca_exchangeRate": "30",
	"ca_case_name": "cs40result",
	"ca_case_date": "2012/11/01",
	"ca_sub_caseid": "9999",
	"ca_area": "101",
	"ca_category": "1",
	"ca_kind_type": "N01",
	"ca_stage": "B01",
	"ca_penal_type": "",
	"ca_is_sendConflict": "0",
	"ca_description": "CS40result",
	"ca_which_side": "1",
	"ca_side_power": "4",
	"ca_language": "1",
	"ca_submit_thing": "M01",
	"ca_reason": "ⅳㄩ糯",
	"ca_reason_type": "过失侵权",
	"ca_reason_type1": "N401",
	"ca_reasonBC": "",
	"ca_lawhelp": "1",
	"ca_manager": "",
	"ca_checkor": "",
	"ca_dept_id": "1",
	"ca_contractCost":"金额" ,
	"attach": ["1", "2"]
}
 *
 */
public class RequestCreateNewCaseBean extends RequestAttach{	
	/**
	 * Static and final, so it is a class constant rather than per-instance state; it holds
	 * createCaseInfo, the same text the sample shows under key.
	 */
	public static final String REQUESTKEY="createCaseInfo";//修改时的key
	private String cl_client_id;//委托人ID
	/**
	 * Case number is free text: the sample value GD2011/1212-11258 contains slashes and a dash, so
	 * it is not a number, and no format is enforced here.
	 */
	private String ca_case_id;
	private String ca_impcase;
	/**
	 * Currency code, display name and rate are kept in separate text fields, so a rate of "30" is
	 * never converted here and must be parsed before any arithmetic.
	 */
	private String ca_currency;//币别
	private String ca_currencyValue;//名称
	private String ca_exchangeRate;//汇率
	private String ca_is_sendConflict;//是否已发送冲突检索
	private String ca_case_name;
	/**
	 * Date kept in whatever pattern the caller supplies; the sample uses 2012/11/01, and nothing
	 * here checks it.
	 */
	private String ca_case_date;
	private String ca_sub_caseid;
	private String ca_area;
	private String ca_category;
	private String ca_kind_type;//案件种类
	private String ca_stage;
	private String ca_penal_type;//刑事类别
	private String ca_description;
	private String ca_which_side;
	private String ca_side_power;
	private String ca_language;
	private String ca_submit_thing;
	private String ca_reason;
	private String ca_reason_type;
	private String ca_reason_type1;
	private String ca_reasonBC;
	private String ca_lawhelp;
	private String ca_manager;
	private String ca_checkor;
	private String ca_dept_id;
	private String ca_office_id;
	private String ca_contractCost;//合同金额保存币别 格式：(Y)(100) 
	private String ca_is_secret; 
	private String ca_is_temp;
	private String ca_is_foreign;
	private String ca_Source;
	
	/**
	 * Source has a getter and setter but no entry in the sample JSON; like the rest it is null
	 * until set.
	 */
	public String getCa_Source() {
		return ca_Source;
	}
	public void setCa_Source(String ca_Source) {
		this.ca_Source = ca_Source;
	}
	/**
	 * The currency, rate and conflict accessors use camel-case names such as getCaCurrency, while
	 * the others keep their field's underscore form, so a tool that derives property names from
	 * accessors sees different names for these four than for their fields.
	 */
	public String getCaCurrency() {
		return ca_currency;
	}
	public String getCaCurrencyValue() {
		return ca_currencyValue;
	}
	public String getCaExchangeRate() {
		return ca_exchangeRate;
	}
	
	/**
	 * Returns the conflict-search flag exactly as set; nothing in this class changes it.
	 */
	public String getCaIsSendConflict() {
		return ca_is_sendConflict;
	}
	/**
	 * From here each getter returns its field's current value, or null if it was never set, with
	 * no conversion.
	 */
	public String getCa_area() {
		return ca_area;
	}
	public String getCa_case_date() {
		return ca_case_date;
	}
	public String getCa_case_id() {
		return ca_case_id;
	}
	public String getCa_case_name() {
		return ca_case_name;
	}
	public String getCa_category() {
		return ca_category;
	}
	public String getCa_checkor() {
		return ca_checkor;
	}
	public String getCa_contractCost() {
		return ca_contractCost;
	}
	public String getCa_dept_id() {
		return ca_dept_id;
	}
	public String getCa_description() {
		return ca_description;
	}
	public String getCa_impcase() {
		return ca_impcase;
	}
	public String getCa_is_foreign() {
		return ca_is_foreign;
	}
	public String getCa_is_secret() {
		return ca_is_secret;
	}
	public String getCa_is_temp() {
		return ca_is_temp;
	}
	public String getCa_kind_type() {
		return ca_kind_type;
	}
	public String getCa_language() {
		return ca_language;
	}
	public String getCa_lawhelp() {
		return ca_lawhelp;
	}
	public String getCa_manager() {
		return ca_manager;
	}
	public String getCa_office_id() {
		return ca_office_id;
	}
	public String getCa_penal_type() {
		return ca_penal_type;
	}
	public String getCa_reason() {
		return ca_reason;
	}
	public String getCa_reasonBC() {
		return ca_reasonBC;
	}
	public String getCa_reason_type() {
		return ca_reason_type;
	}
	public String getCa_reason_type1() {
		return ca_reason_type1;
	}
	public String getCa_side_power() {
		return ca_side_power;
	}
	public String getCa_stage() {
		return ca_stage;
	}
	public String getCa_sub_caseid() {
		return ca_sub_caseid;
	}
	public String getCa_submit_thing() {
		return ca_submit_thing;
	}
	public String getCa_which_side() {
		return ca_which_side;
	}
	public String getCl_client_id() {
		return cl_client_id;
	}
	/**
	 * Setters store the argument as given, null or empty included, and overwrite any earlier
	 * value; an empty value such as the sample's cl_client_id stays empty and is not turned into
	 * null.
	 */
	public void setCaCurrency(String caCurrency) {
		this.ca_currency = caCurrency;
	}
	public void setCaCurrencyValue(String caCurrencyValue) {
		this.ca_currencyValue = caCurrencyValue;
	}
	public void setCaExchangeRate(String caExchangeRate) {
		this.ca_exchangeRate = caExchangeRate;
	}
	
	public void setCaIsSendConflict(String caIsSendConflict) {
		this.ca_is_sendConflict = caIsSendConflict;
	}
	public void setCa_area(String ca_area) {
		this.ca_area = ca_area;
	}
	public void setCa_case_date(String ca_case_date) {
		this.ca_case_date = ca_case_date;
	}
	public void setCa_case_id(String ca_case_id) {
		this.ca_case_id = ca_case_id;
	}
	public void setCa_case_name(String ca_case_name) {
		this.ca_case_name = ca_case_name;
	}
	public void setCa_category(String ca_category) {
		this.ca_category = ca_category;
	}
	public void setCa_checkor(String ca_checkor) {
		this.ca_checkor = ca_checkor;
	}
	public void setCa_contractCost(String ca_contractCost) {
		this.ca_contractCost = ca_contractCost;
	}
	public void setCa_dept_id(String ca_dept_id) {
		this.ca_dept_id = ca_dept_id;
	}
	public void setCa_description(String ca_description) {
		this.ca_description = ca_description;
	}
	public void setCa_impcase(String ca_impcase) {
		this.ca_impcase = ca_impcase;
	}
	public void setCa_is_foreign(String ca_is_foreign) {
		this.ca_is_foreign = ca_is_foreign;
	}
	public void setCa_is_secret(String ca_is_secret) {
		this.ca_is_secret = ca_is_secret;
	}
	public void setCa_is_temp(String ca_is_temp) {
		this.ca_is_temp = ca_is_temp;
	}
	public void setCa_kind_type(String ca_kind_type) {
		this.ca_kind_type = ca_kind_type;
	}
	public void setCa_language(String ca_language) {
		this.ca_language = ca_language;
	}
	public void setCa_lawhelp(String ca_lawhelp) {
		this.ca_lawhelp = ca_lawhelp;
	}
	public void setCa_manager(String ca_manager) {
		this.ca_manager = ca_manager;
	}
	/**
	 * Sets the field that getCa_office_id reads back.
	 */
	public void setCa_office_id(String ca_office_id) {
		this.ca_office_id = ca_office_id;
	}
	public void setCa_penal_type(String ca_penal_type) {
		this.ca_penal_type = ca_penal_type;
	}
	public void setCa_reason(String ca_reason) {
		this.ca_reason = ca_reason;
	}
	public void setCa_reasonBC(String ca_reasonBC) {
		this.ca_reasonBC = ca_reasonBC;
	}
	public void setCa_reason_type(String ca_reason_type) {
		this.ca_reason_type = ca_reason_type;
	}
	public void setCa_reason_type1(String ca_reason_type1) {
		this.ca_reason_type1 = ca_reason_type1;
	}
	public void setCa_side_power(String ca_side_power) {
		this.ca_side_power = ca_side_power;
	}
	public void setCa_stage(String ca_stage) {
		this.ca_stage = ca_stage;
	}
	public void setCa_sub_caseid(String ca_sub_caseid) {
		this.ca_sub_caseid = ca_sub_caseid;
	}
	public void setCa_submit_thing(String ca_submit_thing) {
		this.ca_submit_thing = ca_submit_thing;
	}
	public void setCa_which_side(String ca_which_side) {
		this.ca_which_side = ca_which_side;
	}
	/**
	 * Client ID is the last setter in the class, but nothing depends on call order; any setter can
	 * be called at any time.
	 */
	public void setCl_client_id(String cl_client_id) {
		this.cl_client_id = cl_client_id;
	}
}
