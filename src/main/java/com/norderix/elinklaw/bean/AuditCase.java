/*
 * Mutable holder for one audit case's name, number, register date, category, charger and customer,
 * all kept as strings with a getter and setter each.
 */
package com.norderix.elinklaw.bean;

public class AuditCase {
	/**
	 * Fields that are never set stay null, so code that displays them must expect null.
	 */
	private String auditCaseName;
	private String auditCaseNumber;
	/**
	 * The register date is stored as plain text; nothing here parses or checks it, so callers must
	 * agree on its format.
	 */
	private String auditCaseRegisterDate;
	private String auditCaseCategory;
	private String auditCaseCharger;
	private String auditCaseCustomer;

	public String getAuditCaseCategory() {
		return auditCaseCategory;
	}

	public String getAuditCaseCharger() {
		return auditCaseCharger;
	}

	public String getAuditCaseCustomer() {
		return auditCaseCustomer;
	}

	public String getAuditCaseName() {
		return auditCaseName;
	}

	public String getAuditCaseNumber() {
		return auditCaseNumber;
	}

	public String getAuditCaseRegisterDate() {
		return auditCaseRegisterDate;
	}

	public void setAuditCaseCategory(String auditCaseCategory) {
		this.auditCaseCategory = auditCaseCategory;
	}

	public void setAuditCaseCharger(String auditCaseCharger) {
		this.auditCaseCharger = auditCaseCharger;
	}

	public void setAuditCaseCustomer(String auditCaseCustomer) {
		this.auditCaseCustomer = auditCaseCustomer;
	}

	public void setAuditCaseName(String auditCaseName) {
		this.auditCaseName = auditCaseName;
	}

	public void setAuditCaseNumber(String auditCaseNumber) {
		this.auditCaseNumber = auditCaseNumber;
	}

	public void setAuditCaseRegisterDate(String auditCaseRegisterDate) {
		this.auditCaseRegisterDate = auditCaseRegisterDate;
	}

}
