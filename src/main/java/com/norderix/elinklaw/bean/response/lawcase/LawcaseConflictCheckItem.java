/*
 * Plain holder for one row of a conflict check, with six csd_-prefixed String fields: case id and
 * name, client name and type, manager, and the searched term. Each accessor reads or writes a
 * single field with no conversion or validation, and every field reads null until its setter runs.
 */
package com.norderix.elinklaw.bean.response.lawcase;

public class LawcaseConflictCheckItem {
	private String csd_case_id;
	private String csd_case_name;
	private String csd_client_name;
	private String csd_client_type;
	private String csd_manager;
	private String csd_to_search;
	public String getCsd_case_id() {
		return csd_case_id;
	}

	public String getCsd_case_name() {
		return csd_case_name;
	}

	public String getCsd_client_name() {
		return csd_client_name;
	}

	public String getCsd_client_type() {
		return csd_client_type;
	}

	public String getCsd_manager() {
		return csd_manager;
	}

	public String getCsd_to_search() {
		return csd_to_search;
	}

	public void setCsd_case_id(String csd_case_id) {
		this.csd_case_id = csd_case_id;
	}

	public void setCsd_case_name(String csd_case_name) {
		this.csd_case_name = csd_case_name;
	}

	public void setCsd_client_name(String csd_client_name) {
		this.csd_client_name = csd_client_name;
	}

	public void setCsd_client_type(String csd_client_type) {
		this.csd_client_type = csd_client_type;
	}

	public void setCsd_manager(String csd_manager) {
		this.csd_manager = csd_manager;
	}

	public void setCsd_to_search(String csd_to_search) {
		this.csd_to_search = csd_to_search;
	}


}
