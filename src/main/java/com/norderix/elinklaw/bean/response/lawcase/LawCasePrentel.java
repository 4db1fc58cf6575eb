/*
 * Holds a response's list of LawCaseLin records, each a set of seven String fields with the gc_
 * prefix, alongside whatever ResponseObject adds. LawCaseLin is final and Serializable and extends
 * RequestAttach, so each record also carries the members of that request base. Its toString is the
 * only method with logic and builds a long diagnostic string.
 */
package com.norderix.elinklaw.bean.response.lawcase;

import com.norderix.elinklaw.bean.request.RequestAttach;
import com.norderix.elinklaw.bean.response.ResponseObject;

import java.io.Serializable;
import java.util.List;

public class LawCasePrentel extends ResponseObject {
	
	/**
	 * Null until setRecord_list runs; the setter keeps the caller's list reference rather than a
	 * copy.
	 */
	private List<LawCaseLin> record_list;
	public List<LawCaseLin> getRecord_list() {
		return record_list;
	}
	public void setRecord_list(List<LawCaseLin> record_list) {
		this.record_list = record_list;
	}



	/**
	 * Final, so it cannot be subclassed; each of its own fields is a String that reads null until
	 * set.
	 */
	public static final class LawCaseLin extends RequestAttach implements Serializable {
		private String gc_id;
		private String gc_name;
		private String gc_photo;
		private String gc_area;
		private String gc_dept;
		private String gc_category;
		private String gc_select;
		public String getGc_area() {
			return gc_area;
		}
		public String getGc_category() {
			return gc_category;
		}
		public String getGc_dept() {
			return gc_dept;
		}
		public String getGc_id() {
			return gc_id;
		}
		public String getGc_name() {
			return gc_name;
		}
		public String getGc_photo() {
			return gc_photo;
		}
		public String getGc_select() {
			return gc_select;
		}
		public void setGc_area(String gc_area) {
			this.gc_area = gc_area;
		}
		public void setGc_category(String gc_category) {
			this.gc_category = gc_category;
		}
		public void setGc_dept(String gc_dept) {
			this.gc_dept = gc_dept;
		}
		public void setGc_id(String gc_id) {
			this.gc_id = gc_id;
		}
		public void setGc_name(String gc_name) {
			this.gc_name = gc_name;
		}
		public void setGc_photo(String gc_photo) {
			this.gc_photo = gc_photo;
		}
		public void setGc_select(String gc_select) {
			this.gc_select = gc_select;
		}
		/**
		 * Each own field appears twice in the output, once read directly and once through its
		 * getter, which give the same text because the getters return the fields unchanged. It
		 * then appends the runtime class, hashCode() and the inherited toString(); this class
		 * overrides neither hashCode nor the parent toString, so that text comes from
		 * RequestAttach or Object. Null fields print as "null" through string concatenation.
		 */
		@Override
		public String toString() {
			return "LawCaseLin [gc_id=" + gc_id + ", gc_name=" + gc_name
					+ ", gc_photo=" + gc_photo + ", gc_area=" + gc_area
					+ ", gc_dept=" + gc_dept + ", gc_category=" + gc_category
					+ ", gc_select=" + gc_select + ", getGc_id()=" + getGc_id()
					+ ", getGc_name()=" + getGc_name() + ", getGc_photo()="
					+ getGc_photo() + ", getGc_area()=" + getGc_area()
					+ ", getGc_dept()=" + getGc_dept() + ", getGc_category()="
					+ getGc_category() + ", getGc_select()=" + getGc_select()
					+ ", getClass()=" + getClass() + ", hashCode()="
					+ hashCode() + ", toString()=" + super.toString() + "]";
		}
		
		
		
		
	}

}
