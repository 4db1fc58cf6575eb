/*
 * Carries the hourly-billing settings of one case as plain strings: the case id, a billing
 * description, the hour cap and fee cap, the billing period, a lead entry and a list of entries,
 * with no parsing or checks. The nested types are small beans. LawerList pairs an employee id with
 * a charge ratio and is used for both the lead and the list. Lawer holds an id, a name and a ratio
 * and appears only inside LawerListNews.record_list, a ResponseObject subtype. GetLawer carries
 * only a case id.
 */
package com.norderix.elinklaw.service.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;
import com.norderix.elinklaw.bean.response.ResponseObject;

import java.io.Serializable;
import java.util.List;

/**
 * Extends RequestAttach rather than a response base type, so it inherits whatever RequestAttach
 * carries; LawerListNews is the only type here built on ResponseObject.
 */
public class ResponseHourCharge extends RequestAttach implements
		Serializable {

	private String ca_case_id;

	/**
	 * 计时收费
	 */
	private String ca_pay_detail3;

	/**
	 * 计时收费负责人
	 */
	private LawerList lawer;

	/**
	 * 计时收费律师列表
	 */
	private List<LawerList> lawer_list;

	/**
	 * 计时上限
	 */
	private String ca_limit_time;

	/**
	 * 计时上限费用
	 */
	private String ca_limit_fee;

	/**
	 * 计时收费周期
	 */
	private String ca_pay_Period;

	public static final class LawerList implements Serializable {
		private String cld_empl_id;
		/**
		 * The ratio is a plain string; nothing here checks its format or that the ratios in a list
		 * add up to any total.
		 */
		private String cld_charge_ratio;

		public String getCld_charge_ratio() {
			return cld_charge_ratio;
		}

		public String getCld_empl_id() {
			return cld_empl_id;
		}

		public void setCld_charge_ratio(String cld_charge_ratio) {
			this.cld_charge_ratio = cld_charge_ratio;
		}

		public void setCld_empl_id(String cld_empl_id) {
			this.cld_empl_id = cld_empl_id;
		}

	}

	public static final class Lawer implements Serializable {

		private String ca_lawyer_id;

		private String ca_lawyer_name;

		private String ca_charge_ratio;

		public String getCa_charge_ratio() {
			return ca_charge_ratio;
		}

		public String getCa_lawyer_id() {
			return ca_lawyer_id;
		}

		public String getCa_lawyer_name() {
			return ca_lawyer_name;
		}

		public void setCa_charge_ratio(String ca_charge_ratio) {
			this.ca_charge_ratio = ca_charge_ratio;
		}

		public void setCa_lawyer_id(String ca_lawyer_id) {
			this.ca_lawyer_id = ca_lawyer_id;
		}

		public void setCa_lawyer_name(String ca_lawyer_name) {
			this.ca_lawyer_name = ca_lawyer_name;
		}

	}

	public static final class LawerListNews extends ResponseObject implements
			Serializable {
		private List<Lawer> record_list;

		public List<Lawer> getRecord_list() {
			return record_list;
		}

		public void setRecord_list(List<Lawer> record_list) {
			this.record_list = record_list;
		}

	}

	public static final class GetLawer extends RequestAttach implements
			Serializable {

		public String getCaseID() {
			return caseID;
		}

		public void setCaseID(String caseID) {
			this.caseID = caseID;
		}

		private String caseID;
	}

	public String getCa_case_id() {
		return ca_case_id;
	}

	public String getCa_limit_fee() {
		return ca_limit_fee;
	}

	public String getCa_limit_time() {
		return ca_limit_time;
	}

	public String getCa_pay_Period() {
		return ca_pay_Period;
	}

	public String getCa_pay_detail3() {
		return ca_pay_detail3;
	}

	public LawerList getLawer() {
		return lawer;
	}

	/**
	 * Returns the stored list reference itself, so changes the caller makes to it show in this
	 * object; it is null until set.
	 */
	public List<LawerList> getLawer_list() {
		return lawer_list;
	}

	public void setCa_case_id(String ca_case_id) {
		this.ca_case_id = ca_case_id;
	}

	public void setCa_limit_fee(String ca_limit_fee) {
		this.ca_limit_fee = ca_limit_fee;
	}

	public void setCa_limit_time(String ca_limit_time) {
		this.ca_limit_time = ca_limit_time;
	}

	public void setCa_pay_Period(String ca_pay_Period) {
		this.ca_pay_Period = ca_pay_Period;
	}

	public void setCa_pay_detail3(String ca_pay_detail3) {
		this.ca_pay_detail3 = ca_pay_detail3;
	}

	public void setLawer(LawerList lawer) {
		this.lawer = lawer;
	}

	public void setLawer_list(List<LawerList> lawer_list) {
		this.lawer_list = lawer_list;
	}
}
