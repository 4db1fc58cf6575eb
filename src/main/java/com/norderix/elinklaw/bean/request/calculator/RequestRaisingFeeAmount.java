/*
 * Carries the inputs of a fee calculation: an area id, an injury level id, the anmelden value and
 * a list of per-person records, each holding an age, a num and an open flag. Callers fill it
 * through setters. The accessors use camel-case names, while the fields keep their underscore
 * names.
 */
package com.norderix.elinklaw.bean.request.calculator;

import com.norderix.elinklaw.bean.request.RequestObject;

import java.util.List;

public class RequestRaisingFeeAmount extends RequestObject {
	private String area_id;
	private String injurylevel_id;
	private String anmelden;
	/**
	 * The list is stored as passed, so a null or empty list reaches whatever reads it unchanged.
	 */
	private List<RecordList> record_list;

	public String getAnmelden() {
		return anmelden;
	}

	public String getAreaId() {
		return area_id;
	}

	public String getInjuryLevelId() {
		return injurylevel_id;
	}

	public List<RecordList> getRecordList() {
		return record_list;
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

	public void setRecordList(List<RecordList> record_list) {
		this.record_list = record_list;
	}

	/**
	 * RecordList is a non-static inner class, so each instance needs an enclosing
	 * RequestRaisingFeeAmount and is created through one.
	 */
	public class RecordList {
		private int age;
		private int num;
		/**
		 * The flag starts false until setOpenState is called, while age and num start at 0.
		 */
		private boolean openState = false;

		public int getAge() {
			return age;
		}

		public int getNum() {
			return num;
		}

		public boolean getOpenState() {
			return openState;
		}

		public void setAge(int age) {
			this.age = age;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public void setOpenState(boolean state) {
			this.openState = state;
		}
	}
}
