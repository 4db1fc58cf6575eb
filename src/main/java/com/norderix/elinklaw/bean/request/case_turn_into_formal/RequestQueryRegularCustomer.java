/*
 * Holds the filters for a client lookup: client id, client name and area. All three are plain
 * strings passed through getters and setters, on top of what RequestAttach carries.
 */
package com.norderix.elinklaw.bean.request.case_turn_into_formal;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestQueryRegularCustomer extends RequestAttach {
	private String cl_client_id;
	private String cl_client_name;
	private String cl_area;

	public String getCl_area() {
		return cl_area;
	}

	public String getCl_client_id() {
		return cl_client_id;
	}

	public String getCl_client_name() {
		return cl_client_name;
	}

	public void setCl_area(String cl_area) {
		this.cl_area = cl_area;
	}

	public void setCl_client_id(String cl_client_id) {
		this.cl_client_id = cl_client_id;
	}

	public void setCl_client_name(String cl_client_name) {
		this.cl_client_name = cl_client_name;
	}

}
