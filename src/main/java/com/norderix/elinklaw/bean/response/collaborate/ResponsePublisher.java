/*
 * Models a response carrying PublisherInfo entries, either one in record or several in
 * record_list, on top of whatever ResponseObject adds. Each PublisherInfo is a flat set of eight
 * string fields plus a nested list of Professional items, each wrapping a single zy_name string.
 * Nothing here checks, copies or trims its input: a setter stores the reference it is given, so a
 * list passed in stays shared with the caller.
 */
package com.norderix.elinklaw.bean.response.collaborate;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

/**
 * 协作者列表模型
 */
public class ResponsePublisher extends ResponseObject {

	/**
	 * Single-entry form; it stays null unless setRecord is called, so a reader must expect null
	 * when only the list form was filled.
	 */
	private PublisherInfo record;
	
	/**
	 * List form of the same entry type; it is null rather than empty when nothing set it, so check
	 * before iterating.
	 */
	private List<PublisherInfo> record_list;

	public PublisherInfo getRecord() {
		return record;
	}

	public List<PublisherInfo> getRecord_list() {
		return record_list;
	}

	public void setRecord(PublisherInfo record) {
		this.record = record;
	}

	public void setRecord_list(List<PublisherInfo> record_list) {
		this.record_list = record_list;
	}
	
	
	/**
	 * Static nested, so it can be built without an enclosing ResponsePublisher; every field starts
	 * null until its setter runs.
	 */
	public static final class PublisherInfo {
		private String rdi_resume_area;

		private String rdi_resume_category;

		private String rdi_resume_id;

		private String rdi_resume_language;

		private String rdi_resume_name;

		private String rdi_resume_office;

		private String rdi_resume_photo;

		private String rdi_resume_project;
		
		/**
		 * Nested list of Professional items, stored by reference and not copied.
		 */
		private List<Professional> zy_list;

		public String getRdi_resume_area() {
			return rdi_resume_area;
		}

		public String getRdi_resume_category() {
			return rdi_resume_category;
		}

		public String getRdi_resume_id() {
			return rdi_resume_id;
		}

		public String getRdi_resume_language() {
			return rdi_resume_language;
		}

		public String getRdi_resume_name() {
			return rdi_resume_name;
		}

		public String getRdi_resume_office() {
			return rdi_resume_office;
		}

		public String getRdi_resume_photo() {
			return rdi_resume_photo;
		}

		public String getRdi_resume_project() {
			return rdi_resume_project;
		}

		public List<Professional> getZy_list() {
			return zy_list;
		}

		
		public void setRdi_resume_area(String rdi_resume_area) {
			this.rdi_resume_area = rdi_resume_area;
		}

		public void setRdi_resume_category(String rdi_resume_category) {
			this.rdi_resume_category = rdi_resume_category;
		}

		public void setRdi_resume_id(String rdi_resume_id) {
			this.rdi_resume_id = rdi_resume_id;
		}

		public void setRdi_resume_language(String rdi_resume_language) {
			this.rdi_resume_language = rdi_resume_language;
		}

		public void setRdi_resume_name(String rdi_resume_name) {
			this.rdi_resume_name = rdi_resume_name;
		}

		public void setRdi_resume_office(String rdi_resume_office) {
			this.rdi_resume_office = rdi_resume_office;
		}

		public void setRdi_resume_photo(String rdi_resume_photo) {
			this.rdi_resume_photo = rdi_resume_photo;
		}

		public void setRdi_resume_project(String rdi_resume_project) {
			this.rdi_resume_project = rdi_resume_project;
		}

		public void setZy_list(List<Professional> zy_list) {
			this.zy_list = zy_list;
		}
		
	}
	
	/**
	 * Element type of PublisherInfo.zy_list, holding one zy_name string.
	 */
	public static final class Professional {
		
		private String zy_name;

		public String getZy_name() {
			return zy_name;
		}

		public void setZy_name(String zy_name) {
			this.zy_name = zy_name;
		}
		
	}
}
