/*
 * Holds the three inputs of the injury compensation calculation on top of the common request
 * fields.
 */
package com.norderix.elinklaw.bean.request.lawyercalculator;

import com.norderix.elinklaw.bean.request.RequestObject;

/**
 * 工伤赔偿计算 (industrialinjuryfeeamount): region, disability level and monthly salary.
 */
public class RequestIndustriaInjuryFeeAmount extends RequestObject {
	private String area_id;
	private String injurylevel_id;
	/**
	 * salary is a boxed Double, so null means no salary was given; unboxing it into a double
	 * without a check throws a NullPointerException.
	 */
	private Double salary;

	/**
	 * The accessors use camel-case names (AreaId, InjuryLevelId) while the fields keep their
	 * underscored names.
	 */
	public String getAreaId() {
		return area_id;
	}

	public void setAreaId(String area_id) {
		this.area_id = area_id;
	}

	public String getInjuryLevelId() {
		return injurylevel_id;
	}

	public void setInjuryLevelId(String injurylevel_id) {
		this.injurylevel_id = injurylevel_id;
	}

	public Double getSalary() {
		return salary;
	}

	public void setSalary(Double salary) {
		this.salary = salary;
	}
}
