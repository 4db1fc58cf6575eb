package com.norderix.elinklaw.bean.request.lawyercalculator;

/**
 * 律师收费计算 (lawyerfeeamount): the region, the way of charging, the complexity flag (0 or 1)
 * and, for the proportion way, the amount in dispute.
 */
public class RequestChargeCalculator {
	private String area_id;
	private String feetype_id;
	private Integer iscomplex;
	private String feeamount;

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getFeetype_id() {
		return feetype_id;
	}

	public void setFeetype_id(String feetype_id) {
		this.feetype_id = feetype_id;
	}

	public Integer getIscomplex() {
		return iscomplex;
	}

	public void setIscomplex(Integer iscomplex) {
		this.iscomplex = iscomplex;
	}

	public String getFeeamount() {
		return feeamount;
	}

	public void setFeeamount(String feeamount) {
		this.feeamount = feeamount;
	}
}
