/*
 * Mutable holder for an audit's name, number and integer type, with a getter and setter for each
 * field.
 */
package com.norderix.elinklaw.bean;

public class Audit {
	private String auditName;
	private String auditNum;
	/**
	 * auditType is an int, so an object that was never set reads 0.
	 */
	private int auditType;

	public String getAuditName() {
		return auditName;
	}

	public String getAuditNum() {
		return auditNum;
	}

	public int getAuditType() {
		return auditType;
	}

	public void setAuditName(String auditName) {
		this.auditName = auditName;
	}

	public void setAuditNum(String auditNum) {
		this.auditNum = auditNum;
	}

	public void setAuditType(int auditType) {
		this.auditType = auditType;
	}
}
