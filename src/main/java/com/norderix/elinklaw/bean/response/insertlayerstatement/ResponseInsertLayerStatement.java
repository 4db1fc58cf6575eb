/*
 * Carries the body of a response whose generic payload type is InsertLayerStatementInfo: several
 * revenue figures, a list of AmountList rows and a list of CaseList rows. The outer class declares
 * no members of its own, so everything beyond what ResponseCommon supplies sits in the nested
 * InsertLayerStatementInfo. Every value is held as a String, amounts, ratios and dates included.
 * Nothing here parses or checks a value, so callers do any numeric or date conversion and must
 * handle null for a field that was never set.
 */
package com.norderix.elinklaw.bean.response.insertlayerstatement;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.util.List;

public class ResponseInsertLayerStatement extends ResponseCommon<ResponseInsertLayerStatement.InsertLayerStatementInfo>{

	/**
	 * Holds one case record per instance despite the name; many of them are gathered in
	 * InsertLayerStatementInfo.case_list. Fields are snake_case while accessors are camelCase, so
	 * each value goes by two different names.
	 */
	public static class CaseList {
		private String ca_case_id;
		private String ca_case_name;
		private String ca_client_id;
		private String ca_client_name;
		private String ca_pay_amount;
		private String ca_pay_date;
		public String getCaseID() {
			return ca_case_id;
		}
		public String getCaseName() {
			return ca_case_name;
		}
		public String getClientID() {
			return ca_client_id;
		}
		public String getClientName() {
			return ca_client_name;
		}
		/**
		 * Amount and date come back as the raw text that was stored; no number or date form is
		 * enforced.
		 */
		public String getPayAmount() {
			return ca_pay_amount;
		}
		public String getPayDate() {
			return ca_pay_date;
		}
		public void setCaseID(String ca_case_id) {
			this.ca_case_id = ca_case_id;
		}
		public void setCaseName(String ca_case_name) {
			this.ca_case_name = ca_case_name;
		}
		public void setClientID(String ca_client_id) {
			this.ca_client_id = ca_client_id;
		}
		public void setClientName(String ca_client_name) {
			this.ca_client_name = ca_client_name;
		}
		public void setPayAmount(String ca_pay_amount) {
			this.ca_pay_amount = ca_pay_amount;
		}
		public void setPayDate(String ca_pay_date) {
			this.ca_pay_date = ca_pay_date;
		}
		


	}

	/**
	 * Holds one amount row per instance, collected in InsertLayerStatementInfo.amount_list; ratio,
	 * deposit, surplus, withdrawal and last-month balance are all unparsed text.
	 */
	public static class AmountList {
		private String amount_name;
		private String amount_ratio;
		private String current_deposit;
		private String current_surplus;
		private String current_withdrawal;
		private String lastmonth_balance;
		public String getAmountName() {
			return amount_name;
		}
		public String getAmountRatio() {
			return amount_ratio;
		}
		/**
		 * The accessor pairs spell "Diposit" and "Withdraw" while the fields are current_deposit
		 * and current_withdrawal, so callers must use the accessor spelling as it stands.
		 */
		public String getCurrentDiposit() {
			return current_deposit;
		}
		public String getCurrentSurplus() {
			return current_surplus;
		}
		public String getCurrentWithdraw() {
			return current_withdrawal;
		}
		public String getLastMonthBalance() {
			return lastmonth_balance;
		}
		public void setAmountName(String amount_name) {
			this.amount_name = amount_name;
		}
		public void setAmountRatio(String amount_ratio) {
			this.amount_ratio = amount_ratio;
		}
		public void setCurrentDiposit(String current_deposit) {
			this.current_deposit = current_deposit;
		}
		public void setCurrentSurplus(String current_surplus) {
			this.current_surplus = current_surplus;
		}
		public void setCurrentWithdraw(String current_withdrawal) {
			this.current_withdrawal = current_withdrawal;
		}
		public void setLastMonthBalance(String lastmonth_balance) {
			this.lastmonth_balance = lastmonth_balance;
		}


	}

	/**
	 * The list accessors mix styles: getAmount_list keeps the underscore while getCaseList does
	 * not.
	 */
	public static class InsertLayerStatementInfo {
		private List<AmountList> amount_list;
		private List<CaseList> case_list;
		private String current_revenue;
		private String lastmonth_revenue;
		private String lastyear_revenue;
		private String ly_month_revenue;
		private String nextmonth_revenue;
		private String year_revenue;
		public List<AmountList> getAmount_list() {
			return amount_list;
		}
		public List<CaseList> getCaseList() {
			return case_list;
		}
		public String getCurrentRevenue() {
			return current_revenue;
		}
		public String getLastMonthRevenue() {
			return lastmonth_revenue;
		}
		/**
		 * Reads ly_month_revenue, not lastyear_revenue; the next getter, getLastYearRevenue, reads
		 * that one, so these closely named pairs must not be swapped when editing.
		 */
		public String getLastYearMonthRevenue() {
			return ly_month_revenue;
		}
		public String getLastYearRevenue() {
			return lastyear_revenue;
		}
		public String getNextMonthRevenue() {
			return nextmonth_revenue;
		}
		public String getYearRevenue() {
			return year_revenue;
		}
		/**
		 * Stores the caller's list reference itself, without copying, so later changes to that
		 * list show through here; passing null makes getAmount_list return null.
		 */
		public void setAmount_list(List<AmountList> amount_list) {
			this.amount_list = amount_list;
		}
		public void setCaseList(List<CaseList> case_list) {
			this.case_list = case_list;
		}
		public void setCurrentRevenue(String current_revenue) {
			this.current_revenue = current_revenue;
		}
		/**
		 * The parameter is named lastMonthRevenue but the value lands in lastmonth_revenue, which
		 * getLastMonthRevenue returns.
		 */
		public void setLastMonthRevenue(String lastMonthRevenue) {
			this.lastmonth_revenue = lastMonthRevenue;
		}
		public void setLastYearMonthRevenue(String ly_month_revenue) {
			this.ly_month_revenue = ly_month_revenue;
		}
		public void setLastYearRevenue(String lastyear_revenue) {
			this.lastyear_revenue = lastyear_revenue;
		}
		public void setNextMonthRevenue(String nextmonth_revenue) {
			this.nextmonth_revenue = nextmonth_revenue;
		}
		public void setYearRevenue(String year_revenue) {
			this.year_revenue = year_revenue;
		}
		
		

	}

}
