/*
 * Holds the inputs of a single-person case calculation: one age plus area id, injury level id and
 * anmelden strings, all read and written through plain accessors. Unlike RequestRaisingFeeAmount,
 * it carries the age directly instead of a record list.
 */
package com.norderix.elinklaw.bean.request.calculator;

import com.norderix.elinklaw.bean.request.RequestObject;

/**
 * 进行案件计算
 */
public class RequestTrafficInjuryFeeAmount extends RequestObject {

	/**
	 * Age stays 0 until setAge is called, because an int cannot be null.
	 */
	private int age;
	private String area_id;
	private String injurylevel_id;
	private String anmelden;

	public int getAge() {
		return age;
	}

	public String getAnmelden() {
		return anmelden;
	}

	public String getAreaId() {
		return area_id;
	}

	public String getInjuryLevelId() {
		return injurylevel_id;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setAnmelden(String anmelden) {
		this.anmelden = anmelden;
	}

	public void setAreaId(String area_id) {
		this.area_id = area_id;
	}

	public void setInjuryLevelId(String injurylevel_id) {
		this.injurylevel_id = injurylevel_id;
	}
}
