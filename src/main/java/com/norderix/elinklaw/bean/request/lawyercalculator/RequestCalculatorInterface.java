package com.norderix.elinklaw.bean.request.lawyercalculator;

/**
 * 律师收费计算器代码 (lawyerfeecode): the code group asked for, e.g. "region", "feetype" or
 * "injurylevel".
 */
public class RequestCalculatorInterface {
	private String lf_code_group;

	public String getLf_code_group() {
		return lf_code_group;
	}

	public void setLf_code_group(String lf_code_group) {
		this.lf_code_group = lf_code_group;
	}
}
