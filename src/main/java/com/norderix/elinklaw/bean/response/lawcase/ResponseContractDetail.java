/*
 * Holds the contract detail payload as plain string fields plus three item lists, with no parsing,
 * validation or logic beyond get and set. ResponseContractDetail binds ResponseCommon's type
 * parameter to the inner ResponseContractInfo, and that info object owns the normal, hourly and
 * risk payment lists built from the three sibling inner classes. Every nested type is a non-static
 * inner class, so code that creates one needs an enclosing ResponseContractDetail instance, for
 * example outer.new NormalPayList(). Amounts, rates, dates and yes/no flags all stay strings, so
 * callers parse them and must handle null.
 */
package com.norderix.elinklaw.bean.response.lawcase;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.util.ArrayList;
import java.util.List;

public class ResponseContractDetail extends ResponseCommon<ResponseContractDetail.ResponseContractInfo> {
	/**
	 * Carries one contract's terms; every field starts null except the three lists, and all
	 * setters store whatever they are given, null included.
	 */
	public class ResponseContractInfo {
		private String ca_case_id;// --合同Id
		private String ca_category;// --合同性质
		private String ca_category_name;// 合同性质名称
		private String ca_client_id;// --委托人Id
		/**
		 * Cost, currency, exchange rate and the other figures below are strings; no amount is
		 * multiplied by the rate or otherwise computed in this class.
		 */
		private String ca_contractCost;// --合同费用
		private String ca_currency;// --合同币种
		private String ca_currencyValue;// --合同本位币种
		private String ca_end_date;// --合同结束时间
		private String ca_exchangeRate;// --汇率
		private String ca_IsTarget;// --是否有目标
		private String ca_pay_detail1;// --收费方式
		private String ca_pay_detail2;// --风险代理-收费比例
		private String ca_pay_detail3;// --包干、按小时-收费规则
		private String ca_pay_isnormal;// --是否包干
		private String ca_pay_ishour;// --是否按小时收费
		private String ca_pay_isrisk;// --是否风险代理
		private String ca_pay_Period;// --分期付款
		private String ca_freeHour;
		private String ca_limit_fee;// 规定时长-收费标准
		private String ca_limit_time;// 规定时长
		private String ca_start_date;// --合同开始时间
		private String ca_Target;// --约定目标
		private String ca_TargetProrate;// --目标得到比例
		private String ca_charge_limitation;// --收费下限
		private String ca_who_pay_the_piper;// --谁付律师费
		/**
		 * The three lists start as empty ArrayLists, so their getters return an empty list rather
		 * than null until a setter replaces them; a setter given null makes the getter return null
		 * from then on.
		 */
		private List<NormalPayList> normalpay_list = new ArrayList<ResponseContractDetail.NormalPayList>();
		private List<HourPayList> hourpay_list = new ArrayList<ResponseContractDetail.HourPayList>();
		private List<RiskPayList> riskpay_list = new ArrayList<ResponseContractDetail.RiskPayList>();

		public String getCaCaseId() {
			return ca_case_id;
		}

		public String getCaCategory() {
			return ca_category;
		}

		public String getCaCategoryName() {
			return ca_category_name;
		}

		/**
		 * Reads ca_charge_limitation; the accessor spelling differs from the field name, and
		 * setCaChargeLimination is its matching writer.
		 */
		public String getCaChargeLimination() {
			return ca_charge_limitation;
		}

		public String getCaClientId() {
			return ca_client_id;
		}

		public String getCaContractCost() {
			return ca_contractCost;
		}

		/**
		 * Returns ca_currencyValue, the field that setCaCurrencyValue writes.
		 */
		public String getCaCurrencValue() {
			return ca_currencyValue;
		}

		public String getCaCurrency() {
			return ca_currency;
		}

		public String getCaEndDate() {
			return ca_end_date;
		}

		public String getCaExchangeRate() {
			return ca_exchangeRate;
		}

		public String getCaFreeHour() {
			return ca_freeHour;
		}

		public String getCaLimitFee() {
			return ca_limit_fee;
		}

		public String getCaLimitTime() {
			return ca_limit_time;
		}

		/**
		 * Reads ca_pay_detail1 even though the name carries no number; setCaPayDetail is the
		 * matching writer, while the 2 and 3 variants map to their own fields.
		 */
		public String getCaPayDetail() {
			return ca_pay_detail1;
		}

		public String getCaPayDetail2() {
			return ca_pay_detail2;
		}

		public String getCaPayDetail3() {
			return ca_pay_detail3;
		}

		public String getCaPayIsHour() {
			return ca_pay_ishour;
		}

		public String getCaPayIsNormal() {
			return ca_pay_isnormal;
		}

		public String getCaPayIsRisk() {
			return ca_pay_isrisk;
		}

		public String getCaPayPeriod() {
			return ca_pay_Period;
		}

		public String getCaStartDate() {
			return ca_start_date;
		}

		/**
		 * Reads ca_TargetProrate, the field written by setCaTargetProrate.
		 */
		public String getCaTargeProrate() {
			return ca_TargetProrate;
		}

		public String getCaTarget() {
			return ca_Target;
		}

		/**
		 * Hands back the stored list itself, not a copy, so changes a caller makes to it show up
		 * in this object.
		 */
		public List<HourPayList> getHourPayList() {
			return hourpay_list;
		}

		/**
		 * Reads ca_IsTarget; both this getter and setIsTarget drop the Ca prefix the other
		 * accessors use.
		 */
		public String getIsTarget() {
			return ca_IsTarget;
		}

		public List<NormalPayList> getNormalPayList() {
			return normalpay_list;
		}

		public List<RiskPayList> getRiskPayList() {
			return riskpay_list;
		}

		public String getWhoPayThePiper() {
			return ca_who_pay_the_piper;
		}

		public void setCaCaseId(String ca_case_id) {
			this.ca_case_id = ca_case_id;
		}

		public void setCaCategory(String ca_category) {
			this.ca_category = ca_category;
		}

		public void setCaCategoryName(String ca_category_name) {
			this.ca_category_name = ca_category_name;
		}

		/**
		 * Writes ca_charge_limitation under the same Limination spelling as its getter.
		 */
		public void setCaChargeLimination(String ca_charge_limitation) {
			this.ca_charge_limitation = ca_charge_limitation;
		}

		public void setCaClientId(String ca_client_id) {
			this.ca_client_id = ca_client_id;
		}

		public void setCaContractCost(String ca_contractCost) {
			this.ca_contractCost = ca_contractCost;
		}

		public void setCaCurrencyValue(String ca_currencyValue) {
			this.ca_currencyValue = ca_currencyValue;
		}

		public void setCaCurrency(String ca_currency) {
			this.ca_currency = ca_currency;
		}

		public void setCaEndDate(String ca_end_date) {
			this.ca_end_date = ca_end_date;
		}

		public void setCaExchangeRate(String ca_exchangeRate) {
			this.ca_exchangeRate = ca_exchangeRate;
		}

		public void setCaFreeHour(String ca_freeHour) {
			this.ca_freeHour = ca_freeHour;
		}

		public void setCaLimitFee(String ca_limit_fee) {
			this.ca_limit_fee = ca_limit_fee;
		}

		public void setCaLimitTime(String ca_limit_time) {
			this.ca_limit_time = ca_limit_time;
		}

		/**
		 * Writes ca_pay_detail1, the same field getCaPayDetail returns.
		 */
		public void setCaPayDetail(String ca_pay_detail) {
			this.ca_pay_detail1 = ca_pay_detail;
		}

		public void setCaPayDetail2(String ca_pay_detail2) {
			this.ca_pay_detail2 = ca_pay_detail2;
		}

		public void setCaPayDetail3(String ca_pay_detail3) {
			this.ca_pay_detail3 = ca_pay_detail3;
		}

		public void setCaPayIsHour(String ca_pay_ishour) {
			this.ca_pay_ishour = ca_pay_ishour;
		}

		public void setCaPayIsNormal(String ca_pay_isnormal) {
			this.ca_pay_isnormal = ca_pay_isnormal;
		}

		public void setCaPayIsRisk(String ca_pay_isrisk) {
			this.ca_pay_isrisk = ca_pay_isrisk;
		}

		public void setCaPayPeriod(String ca_pay_Period) {
			this.ca_pay_Period = ca_pay_Period;
		}

		public void setCaStartDate(String ca_start_date) {
			this.ca_start_date = ca_start_date;
		}

		public void setCaTarget(String ca_Target) {
			this.ca_Target = ca_Target;
		}

		public void setCaTargetProrate(String ca_TargetProrate) {
			this.ca_TargetProrate = ca_TargetProrate;
		}

		/**
		 * Stores the caller's list by reference, replacing the default empty list; null is
		 * accepted and later returned as is.
		 */
		public void setHourPayList(List<HourPayList> hourpay_list) {
			this.hourpay_list = hourpay_list;
		}

		public void setIsTarget(String ca_IsTarget) {
			this.ca_IsTarget = ca_IsTarget;
		}

		public void setNormalPayList(List<NormalPayList> normalpay_list) {
			this.normalpay_list = normalpay_list;
		}

		public void setRiskPayList(List<RiskPayList> riskpay_list) {
			this.riskpay_list = riskpay_list;
		}

		public void setWhoPayThePiper(String ca_who_pay_the_piper) {
			this.ca_who_pay_the_piper = ca_who_pay_the_piper;
		}
	}

	/**
	 * Item type for normalpay_list. Five of its fields share names with fields of
	 * ResponseContractInfo, but each item keeps its own copies and nothing here copies values
	 * between them.
	 */
	public class NormalPayList {
		private String ca_limit_fee;
		private String ca_limit_time;
		private String ca_pay_Period;
		private String ca_pay_detail3;
		private String ca_pay_ishour;
		/**
		 * The de_cpr fields stay strings; an amount or date held here is never converted or
		 * checked.
		 */
		private String de_cpr_memo;
		private String de_cpr_pay_amount;
		private String de_cpr_pay_date;
		private String de_cpr_use_bill;

		public String getCaLimitFee() {
			return ca_limit_fee;
		}

		public String getCaLimitTime() {
			return ca_limit_time;
		}

		public String getCaPayDetail3() {
			return ca_pay_detail3;
		}

		public String getCaPayIsHour() {
			return ca_pay_ishour;
		}

		public String getCaPayPeriod() {
			return ca_pay_Period;
		}

		public String getDeCprMemo() {
			return de_cpr_memo;
		}

		public String getDeCprPayAmount() {
			return de_cpr_pay_amount;
		}

		public String getDeCprPayDate() {
			return de_cpr_pay_date;
		}

		public String getDeCprUseBill() {
			return de_cpr_use_bill;
		}

		public void setCaLimitFee(String ca_limit_fee) {
			this.ca_limit_fee = ca_limit_fee;
		}

		public void setCaLimitTime(String ca_limit_time) {
			this.ca_limit_time = ca_limit_time;
		}

		public void setCaPayDetail3(String ca_pay_detail3) {
			this.ca_pay_detail3 = ca_pay_detail3;
		}

		public void setCaPayIsHour(String ca_pay_ishour) {
			this.ca_pay_ishour = ca_pay_ishour;
		}

		public void setCaPayPeriod(String ca_pay_Period) {
			this.ca_pay_Period = ca_pay_Period;
		}

		public void setDeCprMemo(String de_cpr_memo) {
			this.de_cpr_memo = de_cpr_memo;
		}

		public void setDeCprPayAmount(String de_cpr_pay_amount) {
			this.de_cpr_pay_amount = de_cpr_pay_amount;
		}

		public void setDeCprPayDate(String de_cpr_pay_date) {
			this.de_cpr_pay_date = de_cpr_pay_date;
		}

		public void setDeCprUseBill(String de_cpr_use_bill) {
			this.de_cpr_use_bill = de_cpr_use_bill;
		}
	}

	/**
	 * Item type for hourpay_list; besides its own three fields it repeats ca_pay_detail2 and
	 * ca_pay_isrisk, which ResponseContractInfo also declares, as independent per-item values.
	 */
	public class HourPayList {
		private String ca_charge_ratio;
		private String ca_lawyer_name;
		private String ca_lawyer_task;
		private String ca_pay_detail2;
		private String ca_pay_isrisk;

		public String getCaChargeRatio() {
			return ca_charge_ratio;
		}

		public String getCaLawyerName() {
			return ca_lawyer_name;
		}

		public String getCaLawyerTask() {
			return ca_lawyer_task;
		}

		public String getCaPayDetail2() {
			return ca_pay_detail2;
		}

		public String getCaPayIsRisk() {
			return ca_pay_isrisk;
		}

		public void setCaChargeRatio(String ca_charge_ratio) {
			this.ca_charge_ratio = ca_charge_ratio;
		}

		public void setCaLawyerName(String ca_lawyer_name) {
			this.ca_lawyer_name = ca_lawyer_name;
		}

		public void setCaLawyerTask(String ca_lawyer_task) {
			this.ca_lawyer_task = ca_lawyer_task;
		}

		public void setCaPayDetail2(String ca_pay_detail2) {
			this.ca_pay_detail2 = ca_pay_detail2;
		}

		public void setCaPayIsRisk(String ca_pay_isrisk) {
			this.ca_pay_isrisk = ca_pay_isrisk;
		}
	}

	/**
	 * Item type for riskpay_list; its five fx_cpr fields have no counterparts in
	 * ResponseContractInfo and are only read and written through the paired accessors below.
	 */
	public class RiskPayList {
		private String fx_cpr_case_amount;
		private String fx_cpr_is_finish;
		private String fx_cpr_memo;
		private String fx_cpr_pay_amount;
		private String fx_cpr_use_bill;

		public String getFxCprCaseAmount() {
			return fx_cpr_case_amount;
		}

		public String getFxCprIsFinish() {
			return fx_cpr_is_finish;
		}

		public String getFxCprMemo() {
			return fx_cpr_memo;
		}

		public String getFxCprPayAmount() {
			return fx_cpr_pay_amount;
		}

		public String getFxCprUseBill() {
			return fx_cpr_use_bill;
		}

		public void setFxCprCaseAmount(String fx_cpr_case_amount) {
			this.fx_cpr_case_amount = fx_cpr_case_amount;
		}

		public void setFxCprIsFinish(String fx_cpr_is_finish) {
			this.fx_cpr_is_finish = fx_cpr_is_finish;
		}

		public void setFxCprMemo(String fx_cpr_memo) {
			this.fx_cpr_memo = fx_cpr_memo;
		}

		public void setFxCprPayAmount(String fx_cpr_pay_amount) {
			this.fx_cpr_pay_amount = fx_cpr_pay_amount;
		}

		public void setFxCprUseBill(String fx_cpr_use_bill) {
			this.fx_cpr_use_bill = fx_cpr_use_bill;
		}
	}
}
