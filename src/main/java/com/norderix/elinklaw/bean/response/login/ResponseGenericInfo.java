/*
 * Describes a response holding a list of generic dictionary entries, each pairing an id and a name
 * with a selected flag that can be changed after construction.
 */
package com.norderix.elinklaw.bean.response.login;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.io.Serializable;
import java.util.List;

public class ResponseGenericInfo extends ResponseObject {
	
	/**
	 * Null until set; the setter stores the caller's list reference as is.
	 */
	private List<GenericInfo> record_list;

	public List<GenericInfo> getRecord_list() {
		return record_list;
	}

	public void setRecord_list(List<GenericInfo> record_list) {
		this.record_list = record_list;
	}

	public static final class GenericInfo implements Serializable{
		
		/**
		 * 通用名称字典表字段  通用名称ID
		 */
		private String gc_id;
		
		/**
		 * 通用名称字典表字段  通用名称 
		 */
		private String gc_name;
		
		/**
		 * 是否被选中
		 */
		private boolean isSelected;
		
		
		/**
		 * As the only declared constructor it removes Java's implicit no-argument one, so each
		 * entry must be built with all three values; the arguments are stored as given, nulls
		 * included.
		 */
		public GenericInfo(String gc_id, String gc_name, boolean isSelected) {
			super();
			this.gc_name = gc_name;
			this.gc_id = gc_id;
			this.isSelected = isSelected;
		}
		
		
		public String getGc_id() {
			return gc_id;
		}

		public String getGc_name() {
			return gc_name;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setGc_id(String gc_id) {
			this.gc_id = gc_id;
		}

		public void setGc_name(String gc_name) {
			this.gc_name = gc_name;
		}

		/**
		 * Changes selection in place: an entry built with false reports true from isSelected()
		 * after setSelected(true).
		 */
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}
	
}
