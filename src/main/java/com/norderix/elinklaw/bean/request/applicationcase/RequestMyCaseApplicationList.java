/*
 * Holds eighteen independent text filters for a case-application query. Each filter stays null
 * until its setter is called, so a caller fills only the ones it wants. Nothing here parses dates,
 * checks that the start date comes before the end date, or validates status codes. The static key
 * constant is separate from these per-instance filters.
 */
package com.norderix.elinklaw.bean.request.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 {
请求Data："query",
					"ca_status" ： "",//案件申请状态  
					"ca_case_date_b" ： "",//申请日期开始 
					"ca_case_date_e" ： "",//申请日期结束 
					"cl_client_name" ： "",//客户名称 
					"ca_client_id" ： "",//客户ID 
					"ca_lawyer" ： "",//主办律师 
					"ca_dept_id" ： "",//部门 
					"ca_case_name" ： "",//案件名称 
					"ca_kind_type" ： "",//案件类型 
					"ca_category" ： "",//业务分类 
					"ca_case_id" ： "",//案件id（案件编号） 
					"ca_area" ： "",//所属区域 
					"ca_creator" ： "",//申请人
					"lastRequestDate" :""//最后一次请求的时间
					"ca_has_process" ： "", //流程状态
					"ca_is_check ":""，//是否审核
					"ca_checker":""  //审核人
				}
		   }
 *
 */
public class RequestMyCaseApplicationList extends RequestAttach{
	/**
	 * Static constant holding casequery; it is not one of the instance filters.
	 */
	public static final String REQUESTKEY="casequery";
	private String ca_case_id;//案件ID（卷宗编号）
	private String ca_status;//案子状态,admin,sec_charger:申请中EO1001,组长审核中EO1002,审核中CA2000,审核不通过EO1004,已审结EO2000,归档，已终止 不传
	/**
	 * Start and end of the application-date range are separate fields; either can be set alone,
	 * and each passes through as whatever text the caller gives.
	 */
	private String ca_case_date_b;//申请日期开始 
	private String ca_case_date_e;//申请日期结束 
	private String cl_client_name;//客户名称
	private String ca_client_id;//客户ID
	private String ca_lawyer;//主办律师 
	/**
	 * Manager has no comment and no entry in the sample; it is set and read through setCaManager
	 * and getCaManager like the rest.
	 */
	private String ca_manager;
	private String ca_dept_id;//部门类型ID
	private String ca_case_name;//案件名称
	private String ca_kind_type;//案件种类 BJ2000(标的);BJ(非标的);EO2000（非诉）
	private String ca_category;//业务分类  
	private String ca_area;//所属区域 
	private String ca_creator;//申请人
	private String ca_has_process;//流程状态
	private String ca_is_check;//是否已审核
	private String ca_checker;//审核人
	/**
	 * Last request time kept as text; its accessors getLastRequestDate and setLastRequestDate
	 * carry the name lastRequestDate that the sample uses.
	 */
	private String last_request_date;
	
	
	/**
	 * Accessor names are camel case built from the field, for example ca_case_date_b becomes
	 * getCaCaseDateB, so a JavaBeans tool sees different property names from the underscore
	 * fields.
	 */
	public String getCaArea() {
		return ca_area;
	}
	public String getCaCaseDateB() {
		return ca_case_date_b;
	}
	public String getCaCaseDateE() {
		return ca_case_date_e;
	}
	public String getCaCaseId() {
		return ca_case_id;
	}
	public String getCaCaseName() {
		return ca_case_name;
	}
	public String getCaCategory() {
		return ca_category;
	}
	public String getCaChecker() {
		return ca_checker;
	}
	public String getCaClientId() {
		return ca_client_id;
	}
	public String getCaCreator() {
		return ca_creator;
	}
	public String getCaDeptId() {
		return ca_dept_id;
	}
	public String getCaHasProcess() {
		return ca_has_process;
	}
	public String getCaIsCheck() {
		return ca_is_check;
	}
	public String getCaKindType() {
		return ca_kind_type;
	}
	public String getCaLawyer() {
		return ca_lawyer;
	}
	public String getCaManager() {
		return ca_manager;
	}
	public String getCaStatus() {
		return ca_status;
	}
	/**
	 * Reads cl_client_name. The getter is spelled getClClicentName while the setter is
	 * setClClientName, so callers must use these exact names.
	 */
	public String getClClicentName() {
		return cl_client_name;
	}
	public String getLastRequestDate() {
		return last_request_date;
	}
	/**
	 * Each setter stores its argument unchanged, null included, and replaces the previous value;
	 * the order of calls does not matter.
	 */
	public void setCaArea(String caArea) {
		this.ca_area = caArea;
	}
	public void setCaCaseDateB(String caCaseDateB) {
		this.ca_case_date_b = caCaseDateB;
	}
	public void setCaCaseDateE(String caCaseDateE) {
		this.ca_case_date_e = caCaseDateE;
	}
	public void setCaCaseId(String caCaseId) {
		this.ca_case_id = caCaseId;
	}
	public void setCaCaseName(String caCaseName) {
		this.ca_case_name = caCaseName;
	}
	public void setCaCategory(String caCategory) {
		this.ca_category = caCategory;
	}
	public void setCaChecker(String caChecker) {
		this.ca_checker = caChecker;
	}
	public void setCaClientId(String caClientId) {
		this.ca_client_id = caClientId;
	}
	public void setCaCreator(String caCreator) {
		this.ca_creator = caCreator;
	}
	public void setCaDeptId(String caDeptId) {
		this.ca_dept_id = caDeptId;
	}
	public void setCaHasProcess(String caHasProcess) {
		this.ca_has_process = caHasProcess;
	}
	public void setCaIsCheck(String caIsCheck) {
		this.ca_is_check = caIsCheck;
	}
	public void setCaKindType(String caKindType) {
		this.ca_kind_type = caKindType;
	}
	public void setCaLawyer(String caLawyer) {
		this.ca_lawyer = caLawyer;
	}
	public void setCaManager(String caManager) {
		this.ca_manager = caManager;
	}
	/**
	 * Status is stored as given; the codes listed at its field are not checked here.
	 */
	public void setCaStatus(String caStatus) {
		this.ca_status = caStatus;
	}
	public void setClClientName(String clClientName) {
		this.cl_client_name = clClientName;
	}
	public void setLastRequestDate(String lastRequestDate) {
		this.last_request_date = lastRequestDate;
	}
}
