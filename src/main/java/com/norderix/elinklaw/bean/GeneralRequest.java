/*
 * A request body that pairs a requestKey with a FieldsGeneral holding one gc_code_group string.
 * Both stay null until set. Unlike DocInfoRequest, neither class is Serializable.
 */
package com.norderix.elinklaw.bean;

public class GeneralRequest {
	private FieldsGeneral fields;
	private String requestKey;

	public FieldsGeneral getFields() {
		return fields;
	}

	public String getRequestKey() {
		return requestKey;
	}

	public void setFields(FieldsGeneral fields) {
		this.fields = fields;
	}

	public void setRequestKey(String requestKey) {
		this.requestKey = requestKey;
	}

	public final static class FieldsGeneral {
		private String gc_code_group;

		public String getGc_code_group() {
			return gc_code_group;
		}

		public void setGc_code_group(String gc_code_group) {
			this.gc_code_group = gc_code_group;
		}
	}

}
