/*
 * Combines a set of conflict-search criteria with the result types returned for them. The outer
 * class, built on RequestAttach, holds the filter fields: two case-date fields, case name,
 * category, conflict status, requester and client name. LawcaseConflictRetrievalList wraps rows as
 * record_list, each a ConflictRetrievalList that repeats most of those names for one case and adds
 * its id, a single date, an employee name and a status description. Both nested types are inner,
 * not static, classes.
 */
package com.norderix.elinklaw.bean.response.lawcase;

import com.norderix.elinklaw.bean.request.RequestAttach;
import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

public class LawcaseConflictRetrieval extends RequestAttach {

	/**
	 * Not static, so each instance keeps a hidden reference to an enclosing
	 * LawcaseConflictRetrieval, and its constructor implicitly takes that outer instance; it is
	 * created as retrieval.new LawcaseConflictRetrievalList(), never on its own.
	 */
	public class LawcaseConflictRetrievalList extends ResponseObject {
		
		private List<ConflictRetrievalList> record_list;
		/**
		 * A single row kept apart from record_list; its setter does not add it to the list, and
		 * neither setter touches the other field.
		 */
		private ConflictRetrievalList conflictRetrievalList;

		public ConflictRetrievalList getConflictRetrievalList() {
			return conflictRetrievalList;
		}

		public List<ConflictRetrievalList> getRecord_list() {
			return record_list;
		}

		public void setConflictRetrievalList(
				ConflictRetrievalList conflictRetrievalList) {
			this.conflictRetrievalList = conflictRetrievalList;
		}

		public void setRecord_list(List<ConflictRetrievalList> record_list) {
			this.record_list = record_list;
		}

	}
	
	/**
	 * Also an inner class, so every row needs an enclosing LawcaseConflictRetrieval too. Names
	 * such as ca_case_name match the outer criteria fields but are separate storage, so setting
	 * one never changes the other.
	 */
	public class ConflictRetrievalList extends ResponseObject {
		private String ca_case_date;
		private String ca_case_id;
		private String ca_case_name;
		private String ca_category;
		private String ca_conflict_status;
		private String ca_conflict_status_desc;
		private String ca_empl_name;
		private String ca_requestor;
		private String cl_client_name;
		
		
		/**
		 * The only camelCase accessor here; it reads ca_conflict_status_desc, which is kept
		 * separately from the ca_conflict_status value.
		 */
		public String getCaConflictStatusDesc() {
			return ca_conflict_status_desc;
		}
		public String getCa_case_date() {
			return ca_case_date;
		}
		public String getCa_case_id() {
			return ca_case_id;
		}
		public String getCa_case_name() {
			return ca_case_name;
		}
		public String getCa_category() {
			return ca_category;
		}
		public String getCa_conflict_status() {
			return ca_conflict_status;
		}
		public String getCa_empl_name() {
			return ca_empl_name;
		}
		public String getCa_requestor() {
			return ca_requestor;
		}
		public String getCl_client_name() {
			return cl_client_name;
		}
		
		public void setCaConflictStatusDesc(String ca_conflict_status_desc) {
			this.ca_conflict_status_desc = ca_conflict_status_desc;
		}
		public void setCa_case_date(String ca_case_date) {
			this.ca_case_date = ca_case_date;
		}
		public void setCa_case_id(String ca_case_id) {
			this.ca_case_id = ca_case_id;
		}
		public void setCa_case_name(String ca_case_name) {
			this.ca_case_name = ca_case_name;
		}
		public void setCa_category(String ca_category) {
			this.ca_category = ca_category;
		}
		public void setCa_conflict_status(String ca_conflict_status) {
			this.ca_conflict_status = ca_conflict_status;
		}
		public void setCa_empl_name(String ca_empl_name) {
			this.ca_empl_name = ca_empl_name;
		}
		public void setCa_requestor(String ca_requestor) {
			this.ca_requestor = ca_requestor;
		}
		public void setCl_client_name(String cl_client_name) {
			this.cl_client_name = cl_client_name;
		}

	}

	/**
	 * Unlike a result row, the case date is held here as two fields, ca_case_date_b and
	 * ca_case_date_e, and nothing checks that both are set or how they relate.
	 */
	private String ca_case_date_b;
	private String ca_case_date_e;
	private String ca_case_name;
	private String ca_category;
	private String ca_conflict_status;
	private String ca_requestor;

	private String cl_client_name;

	public String getCa_case_date_b() {
		return ca_case_date_b;
	}

	public String getCa_case_date_e() {
		return ca_case_date_e;
	}

	public String getCa_case_name() {
		return ca_case_name;
	}

	public String getCa_category() {
		return ca_category;
	}

	public String getCa_conflict_status() {
		return ca_conflict_status;
	}

	public String getCa_requestor() {
		return ca_requestor;
	}

	public String getCl_client_name() {
		return cl_client_name;
	}

	public void setCa_case_date_b(String ca_case_date_b) {
		this.ca_case_date_b = ca_case_date_b;
	}

	public void setCa_case_date_e(String ca_case_date_e) {
		this.ca_case_date_e = ca_case_date_e;
	}

	public void setCa_case_name(String ca_case_name) {
		this.ca_case_name = ca_case_name;
	}

	public void setCa_category(String ca_category) {
		this.ca_category = ca_category;
	}

	public void setCa_conflict_status(String ca_conflict_status) {
		this.ca_conflict_status = ca_conflict_status;
	}

	public void setCa_requestor(String ca_requestor) {
		this.ca_requestor = ca_requestor;
	}

	public void setCl_client_name(String cl_client_name) {
		this.cl_client_name = cl_client_name;
	}

}
