/*
 * Pairs two lists: record_list1 holds quota charge items and record_list2 holds risk charge items.
 */
package com.norderix.elinklaw.bean.response.receipt;

import java.util.List;

/**
 * 关联的合同列表
 * 
 */
public class ResponseRelativeContractListItem {
	private List<ResponseReceiptQuotaChargeItem> record_list1;
	private List<ResponseReceiptRiskChargeItem> record_list2;
	public List<ResponseReceiptQuotaChargeItem> getRecord_list1() {
		return record_list1;
	}
	public List<ResponseReceiptRiskChargeItem> getRecord_list2() {
		return record_list2;
	}
	/**
	 * Setters keep the caller's list reference and getters return that same object, so edits
	 * through either show in both.
	 */
	public void setRecord_list1(
			List<ResponseReceiptQuotaChargeItem> record_list1) {
		this.record_list1 = record_list1;
	}
	public void setRecord_list2(
			List<ResponseReceiptRiskChargeItem> record_list2) {
		this.record_list2 = record_list2;
	}
}
