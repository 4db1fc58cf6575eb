/*
 * Carries one person type code and a fixed REQUEST_KEY. It extends no base class and adds no
 * validation.
 */
package com.norderix.elinklaw.bean.request.common;

public class RequestCommonPerson {
	/**请求队列中的自身标识关键字*/
	public final static String REQUEST_KEY = "CaseEmplRefQuery";
	/***获取到得人员类型码*/
	private String ca_emp_type;
	public String getCaEmpType() {
		return ca_emp_type;
	}
	public void setCaEmpType(String ca_emp_type) {
		this.ca_emp_type = ca_emp_type;
	}
}
