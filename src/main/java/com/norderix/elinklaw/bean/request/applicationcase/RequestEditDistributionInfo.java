/*
 * Carries an allocation request for one case: a style code, a base amount, a limit flag and a list
 * of per-employee shares, each held as text. The nested type holds one employee's ID, ratio and
 * amount. The sample's ratios of 0.3 and 0.7 add up to 1, but nothing here checks sums or numbers,
 * or whether the ratio or the amount is filled.
 */
package com.norderix.elinklaw.bean.request.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.util.List;

/**
 {
	"key": "createAllocInfo",
	"ca_case_id": "GD20121106",
	"ca_alloc_style": "000", //000-归口处理（默认） 100-按支出分摊 200：按件均摊
	"ca_alloc_base_amount":"", //二级参数约定 分摊依据
	"ca_is_limit":"",
	"lawalloc_list" :[{
	"cld_empl_id": "", //员工ID
	"cld_alloc_ratio": "0.3", //分摊比例：在“按支出分摊”模式下，非BLT专员必填
	"cld_alloc_amt": "" //分摊金额：在“按件均摊”模式下，非BLT专员必填
},{
	"cld_empl_id": "",
	"cld_alloc_ratio": "0.7",
	"cld_alloc_amt": ""
}]
}
 *
 */
public class RequestEditDistributionInfo extends RequestAttach{
	public static final String REQUESTKEY="createAllocInfo";	
	private String ca_case_id;
	/**
	 * Style code kept as text, such as the sample's 000; no branch here depends on it.
	 */
	private String ca_alloc_style;
	private String ca_alloc_base_amount;
	private String ca_is_limit;
	
	/**
	 * This is a non-static inner class, so each entry needs an enclosing
	 * RequestEditDistributionInfo and is created as outer.new RequestDistributeList().
	 */
	public class RequestDistributeList{
		private String cld_empl_id;
		private String cld_alloc_ratio;
		private String cld_alloc_amt;
		public String getCld_alloc_amt() {
			return cld_alloc_amt;
		}
		public String getCld_alloc_ratio() {
			return cld_alloc_ratio;
		}
		public String getCld_empl_id() {
			return cld_empl_id;
		}
		public void setCld_alloc_amt(String cld_alloc_amt) {
			this.cld_alloc_amt = cld_alloc_amt;
		}
		public void setCld_alloc_ratio(String cld_alloc_ratio) {
			this.cld_alloc_ratio = cld_alloc_ratio;
		}
		public void setCld_empl_id(String cld_empl_id) {
			this.cld_empl_id = cld_empl_id;
		}
	}
	
	/**
	 * Null until set; the getter returns this same list object, so adding to the returned list
	 * changes this request.
	 */
	private List<RequestDistributeList> lawalloc_list;
	
	public String getCa_alloc_base_amount() {
		return ca_alloc_base_amount;
	}
	public String getCa_alloc_style() {
		return ca_alloc_style;
	}
	public String getCa_case_id() {
		return ca_case_id;
	}
	public String getCa_is_limit() {
		return ca_is_limit;
	}
	public List<RequestDistributeList> getLawalloc_list() {
		return lawalloc_list;
	}
	public void setCa_alloc_base_amount(String ca_alloc_base_amount) {
		this.ca_alloc_base_amount = ca_alloc_base_amount;
	}
	public void setCa_alloc_style(String ca_alloc_style) {
		this.ca_alloc_style = ca_alloc_style;
	}
	public void setCa_case_id(String ca_case_id) {
		this.ca_case_id = ca_case_id;
	}
	public void setCa_is_limit(String ca_is_limit) {
		this.ca_is_limit = ca_is_limit;
	}
	public void setLawalloc_list(List<RequestDistributeList> lawalloc_list) {
		this.lawalloc_list = lawalloc_list;
	}
	
}
