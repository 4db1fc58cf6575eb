/*
 * Describes a response holding a tree of business categories, where each entry can hold child
 * entries of its own type. Top-level entries sit in record_list and children sit in each entry's
 * kind_list.
 */
package com.norderix.elinklaw.bean.response.login;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

public class ResponseGoodAt extends ResponseObject {
	private List<GoodAtBusiness> record_list;
	
	public void setRecord_list(List<GoodAtBusiness> record_list) {
		this.record_list = record_list;
	}

	public List<GoodAtBusiness> getRecord_list() {
		return record_list;
	}
	
	/**
	 * Refers to itself through kind_list, so nesting can go to any depth; unlike the other entry
	 * types in these responses it does not implement Serializable.
	 */
	public static final class GoodAtBusiness{
		/**
		 * 通用名称ID
		 */
		private String gc_id;
		
		/**
		 * 通用名称
		 */
		private String gc_name;
		
		/**
		 * 是否选择
		 */
		private String gc_select;
		
		/**
		 * 父类专业分类下的子分类
		 */
		private List<GoodAtBusiness> kind_list;
		
		/**
		 * 用来确定这个对象是否只是一个父item
		 */
		private boolean isParent;
		
		public String getGc_id() {
			return gc_id;
		}
		public String getGc_name() {
			return gc_name;
		}
		/**
		 * Selection is held as text rather than a boolean, and this class gives its values no
		 * meaning.
		 */
		public String getGc_select() {
			return gc_select;
		}
		/**
		 * Returns the stored list itself, which is null when none was set, as for an entry with no
		 * children.
		 */
		public List<GoodAtBusiness> getKind_list() {
			return kind_list;
		}
		/**
		 * Set only through setParent and never derived from kind_list, so an entry that has
		 * children still reports false unless the flag was set.
		 */
		public boolean isParent() {
			return isParent;
		}
		public void setGc_id(String gc_id) {
			this.gc_id = gc_id;
		}
		public void setGc_name(String gc_name) {
			this.gc_name = gc_name;
		}
		public void setGc_select(String gc_select) {
			this.gc_select = gc_select;
		}
		public void setKind_list(List<GoodAtBusiness> kind_list) {
			this.kind_list = kind_list;
		}
		public void setParent(boolean isParent) {
			this.isParent = isParent;
		}
	}
}
