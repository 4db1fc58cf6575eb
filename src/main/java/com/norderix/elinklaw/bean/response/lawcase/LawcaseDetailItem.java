/*
 * Holds one law case's details as a serializable bean whose getter and setter pairs store and
 * return each field unchanged, with no validation, initializers or derived values. Almost every
 * value is a string, including dates, flags, rates and costs, so callers parse and compare them;
 * only ca_currencyValue is a float. The lawyers on a case ride along as a list of Lawyer beans.
 * Accessor names mix camelCase and underscore styles, and some differ from their field names, so
 * getter-based and field-based mapping see different property names.
 */
package com.norderix.elinklaw.bean.response.lawcase;

import java.io.Serializable;
import java.util.List;

public class LawcaseDetailItem implements Serializable {
	/**
	 * Kept fixed so Java serialization accepts streams written before compatible field changes;
	 * changing it makes older serialized items fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Stored as an unparsed string; no date format is enforced anywhere in this class.
	 */
	private String ca_create_date;

	private String ca_area;

	/**
	 * CamelCase accessor, so getter-based bean tools see the property as caCreateDate, not
	 * ca_create_date; the ca_area pair below keeps the field name as its property name.
	 */
	public String getCaCreateDate() {
		return ca_create_date;
	}
	public void setCaCreateDate(String ca_create_date) {
		this.ca_create_date = ca_create_date;
	}
	public String getCa_area() {
		return ca_area;
	}
	public void setCa_area(String ca_area) {
		this.ca_area = ca_area;
	}
	/**
	 * Null until setLawyer_list is called; each Lawyer is itself Serializable, so the list
	 * serializes with the item as long as the List implementation passed in is serializable too.
	 */
	private List<Lawyer> lawyer_list;

	private String ca_case_id;
	
	// 案号
	private String ca_sub_caseid;
	
	//案件日期
	private String ca_case_date;

	
	// 案件名称
	private String ca_case_name;
	
	private String ca_impcase;
	
	//是否协助性质
	private String ca_is_help;
	
	//是否可以修改
	private String ca_canNotEdit;
	
	/**
	 * Held as a string rather than a boolean, as are ca_is_help, ca_is_limit and ca_is_foreign, so
	 * callers compare its text themselves.
	 */
	private String ca_iscollect;

	// 业务类型
	private String ca_category;

	private String ca_categoryname;

	private String cl_type_id;

	private String cl_type_name;

	private String cl_hangye_id;

	private String cl_hangye_name;

	// 委托人
	private String ca_client_id;

	/**
	 * Kept apart from ca_client_id; the two fields have separate accessor pairs and nothing here
	 * copies one into the other.
	 */
	private String cl_client_id;

	private String cl_client_name;

	private String ca_stage;

	/**
	 * The class never ties a display value to its _id companion, such as ca_stage and ca_stage_id;
	 * each setter touches one field only, so callers must set both to keep them in step.
	 */
	private String ca_stage_id;

	private String ca_is_limit;

	private String ca_hetong_power;

	// 诉讼标的货币
	private String ca_currency;

	/**
	 * The only primitive field: it defaults to 0.0f, so an unset value reads the same as a real
	 * zero. As a float it keeps about seven significant digits, e.g. 12345678.9 is stored as
	 * 12345679.0.
	 */
	private float ca_currencyValue;

	private String ca_currency_description;

	

	// 外币汇率
	private String ca_exchangeRate;

	

	// 合同费用
	private String ca_contractCost;

	// 案件状态
	private String ca_status;

	// 主办律师
	private String ca_manager;

	private String ca_manager_id;

	private String ca_manager_photo;

	// 主办部门id
	private String ca_dept_id;

	// 主办部门
	private String ca_dept_name;

	// 分案方式
	private String ca_alloc_style;

	private String ca_alloc_style_id;

	private String ca_checkor;

	// 关联律师
	private String ca_linker_lawyer;

	// 是否境外业务
	private String ca_is_foreign;

	private String ca_penal_type;

	private String ca_penal_type_id;

	// 案由
	private String ca_reason;
	private String ca_reasonbc;

	private String ca_reason_id;

	// 案由类别
	private String ca_reason_type;

	private String ca_reason_type_id;

	private String ca_reason_type1;

	private String ca_reason_type1_id;

	private String ca_description;

	private String ca_which_side;

	private String ca_which_side_id;

	private String ca_side_power;

	private String ca_submit_thing;

	private String ca_kind_type;

	private String ca_kind_type_id;

	// 案件语言
	private String ca_language;

	private String ca_language_id;

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this item.
	 */
	public List<Lawyer> getLawyer_list() {
		return lawyer_list;
	}

	/**
	 * Keeps the caller's list reference; later changes to that list show up here, and passing null
	 * clears the field.
	 */
	public void setLawyer_list(List<Lawyer> lawyer_list) {
		this.lawyer_list = lawyer_list;
	}

	public String getCa_case_id() {
		return ca_case_id;
	}

	public void setCa_case_id(String ca_case_id) {
		this.ca_case_id = ca_case_id;
	}

	public String getCa_sub_caseid() {
		return ca_sub_caseid;
	}

	public void setCa_sub_caseid(String ca_sub_caseid) {
		this.ca_sub_caseid = ca_sub_caseid;
	}

	public String getCa_case_date() {
		return ca_case_date;
	}

	public void setCa_case_date(String ca_case_date) {
		this.ca_case_date = ca_case_date;
	}

	public String getCa_case_name() {
		return ca_case_name;
	}

	public void setCa_case_name(String ca_case_name) {
		this.ca_case_name = ca_case_name;
	}
	public String getCa_impcase() {
		return ca_impcase;
	}
	
	public void setCa_impcase(String ca_impcase) {
		this.ca_impcase = ca_impcase;
	}
	
	public String getCa_is_help() {
		return ca_is_help;
	}
	
	public void setCa_is_help(String ca_is_help) {
		this.ca_is_help = ca_is_help;
	}
	
	public String getCa_canNotEdit() {
		return ca_canNotEdit;
	}
	public void setCa_canNotEdit(String ca_canNotEdit) {
		this.ca_canNotEdit = ca_canNotEdit;
	}
	public String getCa_iscollect() {
		return ca_iscollect;
	}
	public void setCa_iscollect(String ca_iscollect) {
		this.ca_iscollect = ca_iscollect;
	}
	public String getCa_category() {
		return ca_category;
	}

	public void setCa_category(String ca_category) {
		this.ca_category = ca_category;
	}

	public String getCa_categoryname() {
		return ca_categoryname;
	}

	public void setCa_categoryname(String ca_categoryname) {
		this.ca_categoryname = ca_categoryname;
	}

	/**
	 * CamelCase pair for cl_hangye_id, while cl_hangye_name uses underscore accessors, so bean
	 * property names for these related fields follow different styles.
	 */
	public String getClHangyeId() {
		return cl_hangye_id;
	}

	public void setClHangyeId(String cl_hangye_id) {
		this.cl_hangye_id = cl_hangye_id;
	}
	public String getClTypeId() {
		return cl_type_id;
	}

	public void setClTypeId(String cl_type_id) {
		this.cl_type_id = cl_type_id;
	}
	public String getCl_type_name() {
		return cl_type_name;
	}

	public void setCl_type_name(String cl_type_name) {
		this.cl_type_name = cl_type_name;
	}

	public String getCl_hangye_name() {
		return cl_hangye_name;
	}

	public void setCl_hangye_name(String cl_hangye_name) {
		this.cl_hangye_name = cl_hangye_name;
	}

	public String getCa_client_id() {
		return ca_client_id;
	}

	public void setCa_client_id(String ca_client_id) {
		this.ca_client_id = ca_client_id;
	}

	public String getCl_client_id() {
		return cl_client_id;
	}

	public void setCl_client_id(String cl_client_id) {
		this.cl_client_id = cl_client_id;
	}

	public String getCl_client_name() {
		return cl_client_name;
	}

	public void setCl_client_name(String cl_client_name) {
		this.cl_client_name = cl_client_name;
	}

	public String getCaStage() {
		return ca_stage;
	}

	public void setCaStage(String ca_stage) {
		this.ca_stage = ca_stage;
	}

	public String getCa_stage_id() {
		return ca_stage_id;
	}

	public void setCa_stage_id(String ca_stage_id) {
		this.ca_stage_id = ca_stage_id;
	}

	public String getCaIsLimit() {
		return ca_is_limit;
	}

	public void setCaIsLimit(String ca_is_limit) {
		this.ca_is_limit = ca_is_limit;
	}

	public String getCaHetongPower() {
		return ca_hetong_power;
	}

	public void setCaHetongPower(String ca_hetong_power) {
		this.ca_hetong_power = ca_hetong_power;
	}

	public String getCaCurrency() {
		return ca_currency;
	}

	public void setCaCurrency(String ca_currency) {
		this.ca_currency = ca_currency;
	}

	public float getCaCurrencyValue() {
		return ca_currencyValue;
	}

	/**
	 * Takes a primitive float, so passing a null Float unboxes and throws NullPointerException
	 * before the field is touched.
	 */
	public void setCaCurrencyValue(float ca_currencyValue) {
		this.ca_currencyValue = ca_currencyValue;
	}

	public String getCaCurrencyDescription() {
		return ca_currency_description;
	}

	public void setCaCurrencyDescription(String ca_currency_description) {
		this.ca_currency_description = ca_currency_description;
	}

	
	/**
	 * The rate is held as text; nothing here combines it with ca_currencyValue, so any conversion
	 * happens in the caller.
	 */
	public String getCaExchangeRate() {
		return ca_exchangeRate;
	}

	public void setCaExchangeRate(String ca_exchangeRate) {
		this.ca_exchangeRate = ca_exchangeRate;
	}

	
	public String getCaContractCost() {
		return ca_contractCost;
	}

	public void setCaContractCost(String ca_contractCost) {
		this.ca_contractCost = ca_contractCost;
	}

	public String getCa_status() {
		return ca_status;
	}

	public void setCa_status(String ca_status) {
		this.ca_status = ca_status;
	}

	public String getCa_manager() {
		return ca_manager;
	}

	public void setCa_manager(String ca_manager) {
		this.ca_manager = ca_manager;
	}

	public String getCaManagerId() {
		return ca_manager_id;
	}

	public void setCaManagerId(String ca_manager_id) {
		this.ca_manager_id = ca_manager_id;
	}

	public String getCaManagerPhoto() {
		return ca_manager_photo;
	}

	public void setCaManagerPhoto(String ca_manager_photo) {
		this.ca_manager_photo = ca_manager_photo;
	}

	public String getCaDeptId() {
		return ca_dept_id;
	}

	/**
	 * Writes ca_dept_id, the field that getCaDeptId returns; callers must use this exact method
	 * name to set it.
	 */
	public void setCaDetpId(String ca_dept_id) {
		this.ca_dept_id = ca_dept_id;
	}

	public String getCa_dept_name() {
		return ca_dept_name;
	}

	public void setCa_dept_name(String ca_dept_name) {
		this.ca_dept_name = ca_dept_name;
	}

	public String getCa_alloc_style() {
		return ca_alloc_style;
	}

	public void setCa_alloc_style(String ca_alloc_style) {
		this.ca_alloc_style = ca_alloc_style;
	}

	public String getCa_alloc_style_id() {
		return ca_alloc_style_id;
	}

	public void setCa_alloc_style_id(String ca_alloc_style_id) {
		this.ca_alloc_style_id = ca_alloc_style_id;
	}

	public String getCa_checkor() {
		return ca_checkor;
	}

	public void setCa_checkor(String ca_checkor) {
		this.ca_checkor = ca_checkor;
	}

	public String getCa_linker_lawyer() {
		return ca_linker_lawyer;
	}

	public void setCa_linker_lawyer(String ca_linker_lawyer) {
		this.ca_linker_lawyer = ca_linker_lawyer;
	}

	

	public String getCa_is_foreign() {
		return ca_is_foreign;
	}

	public void setCa_is_foreign(String ca_is_foreign) {
		this.ca_is_foreign = ca_is_foreign;
	}

	/**
	 * Reads ca_penal_type; the method name and field name differ, so search by field name when
	 * tracing this value.
	 */
	public String getCaPersonalType() {
		return ca_penal_type;
	}

	public void setCaPersonalType(String ca_penal_type) {
		this.ca_penal_type = ca_penal_type;
	}

	public String getCa_penal_type_id() {
		return ca_penal_type_id;
	}

	public void setCa_penal_type_id(String ca_penal_type_id) {
		this.ca_penal_type_id = ca_penal_type_id;
	}

	public String getCaReason() {
		return ca_reason;
	}

	public void setCaReason(String ca_reason) {
		this.ca_reason = ca_reason;
	}
	public String getCaReasonBc() {
		return ca_reasonbc;
	}

	public void setCaReasonBc(String ca_reasonbc) {
		this.ca_reasonbc = ca_reasonbc;
	}

	public String getCa_reason_id() {
		return ca_reason_id;
	}

	public void setCa_reason_id(String ca_reason_id) {
		this.ca_reason_id = ca_reason_id;
	}

	public String getCaReasonType() {
		return ca_reason_type;
	}

	public void setCaReasonType(String ca_reason_type) {
		this.ca_reason_type = ca_reason_type;
	}

	public String getCa_reason_type_id() {
		return ca_reason_type_id;
	}

	public void setCa_reason_type_id(String ca_reason_type_id) {
		this.ca_reason_type_id = ca_reason_type_id;
	}

	public String getCaReasonType1() {
		return ca_reason_type1;
	}

	public void setCaReasonType1(String ca_reason_type1) {
		this.ca_reason_type1 = ca_reason_type1;
	}

	public String getCa_reason_type1_id() {
		return ca_reason_type1_id;
	}

	public void setCa_reason_type1_id(String ca_reason_type1_id) {
		this.ca_reason_type1_id = ca_reason_type1_id;
	}

	public String getCa_description() {
		return ca_description;
	}

	public void setCa_description(String ca_description) {
		this.ca_description = ca_description;
	}

	/**
	 * Under JavaBeans naming this getter gives the property ca_Which_Side, which differs in case
	 * from the field ca_which_side; the side power and submit thing pairs below behave the same
	 * way.
	 */
	public String getCa_Which_Side() {
		return ca_which_side;
	}

	public void setCa_Which_Side(String ca_which_side) {
		this.ca_which_side = ca_which_side;
	}

	public String getCa_which_side_id() {
		return ca_which_side_id;
	}

	public void setCa_which_side_id(String ca_which_side_id) {
		this.ca_which_side_id = ca_which_side_id;
	}

	public String getCa_Side_Power() {
		return ca_side_power;
	}

	public void setCa_Side_Power(String ca_side_power) {
		this.ca_side_power = ca_side_power;
	}

	public String getCa_Submit_Thing() {
		return ca_submit_thing;
	}

	public void setCa_Submit_Thing(String ca_submit_thing) {
		this.ca_submit_thing = ca_submit_thing;
	}

	public String getCa_kind_type() {
		return ca_kind_type;
	}

	public void setCa_kind_type(String ca_kind_type) {
		this.ca_kind_type = ca_kind_type;
	}

	public String getCa_kind_type_id() {
		return ca_kind_type_id;
	}

	public void setCa_kind_type_id(String ca_kind_type_id) {
		this.ca_kind_type_id = ca_kind_type_id;
	}

	public String getCa_language() {
		return ca_language;
	}

	public void setCa_language(String ca_language) {
		this.ca_language = ca_language;
	}

	public String getCa_language_id() {
		return ca_language_id;
	}

	public void setCa_language_id(String ca_language_id) {
		this.ca_language_id = ca_language_id;
	}
	
	/**
	 * Placing a field among the methods has no effect; Java allows fields anywhere in the class
	 * body.
	 */
	private String ca_isLockAgr;

	public String getCa_isLockAgr() {
		return ca_isLockAgr;
	}

	public void setCa_isLockAgr(String ca_isLockAgr) {
		this.ca_isLockAgr = ca_isLockAgr;
	}

	/**
	 * Reads ca_area_id, which is declared further down; methods may use fields declared later in
	 * the class.
	 */
	public String getCaAreaId() {
		return ca_area_id;
	}

	public void setCaAreaId(String ca_area_id) {
		this.ca_area_id = ca_area_id;
	}

	private String ca_area_id;
	
	//是否冲突检索
	private String is_send_conflict;
	
	/**
	 * Reads is_send_conflict; under JavaBeans naming the property is isSentConflict, so mapping by
	 * getters and by fields gives different names.
	 */
	public String getIsSentConflict(){

		return is_send_conflict;
		
	}
	/**
	 * Stores the value as given; like the other setters it accepts null and any text.
	 */
	public void setIsSentConflict(String is_send_conflict){
		this.is_send_conflict=is_send_conflict;
	}
}
